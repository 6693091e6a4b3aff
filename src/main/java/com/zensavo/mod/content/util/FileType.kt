/*
 * Maps a file name to a known type by its text after the last dot, ignoring case.
 */
package com.zensavo.mod.content.util

enum class FileType(private val extension: String) {
    PDF("pdf"),
    UNKNOWN("");

    companion object {

        @JvmStatic
        fun getValueFromFileName(fileName: String) : FileType {
            // "a.PDF" gives PDF, "notes" gives UNKNOWN, and "file." yields "", which matches
            // UNKNOWN's empty extension.
            return fileName.split(".").lastOrNull()?.let {
                getValueFromExtension(it)
            } ?: UNKNOWN
        }

        private fun getValueFromExtension(extension: String) : FileType {
            return FileType.values().firstOrNull {
                it.extension.equals(extension, true)
            } ?: UNKNOWN
        }
    }
}
