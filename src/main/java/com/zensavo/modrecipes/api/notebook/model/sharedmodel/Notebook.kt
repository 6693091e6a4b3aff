/*
 * Shared notebook model whose identity rests only on its identifier. Its type code is checked
 * against a small enum, and notebooks are ordered by creation date.
 */
package com.zensavo.modrecipes.api.notebook.model.sharedmodel

import java.util.Date
import java.util.Objects

data class Notebook(
        var id: String? = null,
        var identifier: NotebookIdentifier,
        var name: String? = null,
        var type: String,
        var numberOfRecipesByDomainMarket: Int = 0,
        var hasRequestedRecipe: Boolean = false,
        var resourceMedias: List<NotebookResourceMedia>,
        var creationDate: Date?) : Comparable<Notebook> {

    fun getUrlsFromResourcesMedias(): List<String> {
        // Yields one original URL per resource media, in list order; no medias gives an empty
        // list.
        return resourceMedias.map { it.media.original }
    }

    fun isType(type: TYPE): Boolean {
        // Compares the enum's code rather than its name, so DEFAULT matches a type of "DFT".
        return type.value == this.type
    }

    enum class TYPE(val value: String) {
        DEFAULT("DFT"),
        OTH("OTH")
    }

    /**
     * Equality and hashCode both use only identifier, so two notebooks that differ in name, type
     * or date still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || javaClass != other.javaClass)
            return false

        val notebook = other as Notebook?

        return identifier == notebook!!.identifier
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier)
    }

    /**
     * A notebook without a date sorts before any dated one, while two undated notebooks compare equal.
     */
    override fun compareTo(other: Notebook): Int {
        return when (other.creationDate) {
            null -> if (this.creationDate == null) 0 else 1
            else -> this.creationDate?.compareTo(other.creationDate!!) ?: -1
        }
    }
}
