/*
 * Maps a media type key string to a media type, falling back to UNKNOWN when no constant matches.
 */
package com.zensavo.modrecipes.api.beans.get

enum class RecipesMediaType(private val technicalKey: String) {
    PHOTO("PHOTO"),
    VIDEO("VIDEO"),
    UNKNOWN("");

    companion object {

        fun getTypeFromKey(type: String): RecipesMediaType {
            return values().firstOrNull { it.technicalKey == type } ?: UNKNOWN
        }
    }
}
