/*
 * Represents one row of a list that mixes header rows and food rows. It derives a header letter
 * from the name, and compares rows by id alone, so name and selection state never affect equality
 * or hashing.
 */
package com.zensavo.modrecipes.ui.marketingfood.adapter

import com.zensavo.modrecipes.api.utils.StringUtils

class MarketingFoodSelectionItem(var id: String, var name: String, val isHeader: Boolean, var isSelected: Boolean = false) {
    fun getHeaderName(): String {
        // An empty name must return here, because first() on an empty string throws.
        if (name.isEmpty()) {
            return ""
        }

        val normalizeString = StringUtils.normalizeString(name)

        return normalizeString.first().uppercaseChar().toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as MarketingFoodSelectionItem

        return id == that.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
