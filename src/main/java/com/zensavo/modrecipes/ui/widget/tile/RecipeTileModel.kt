/*
 * Holds the display values for one recipe tile as an immutable data class, filled by the mapper
 * function in the same package.
 */
package com.zensavo.modrecipes.ui.widget.tile

import java.util.Date

/**
 * galleryId is always null when built by RecipeModelMapper.
 */
data class RecipeTileModel(
        val name: String,
        val showApplianceIcon: Boolean = false,
        val domain: String,
        val isLocked: Boolean,
        val isSelectable: Boolean = false,
        val isSelected: Boolean = false,
        val rating: Float,
        val durationInSecond: Int,
        val imageUrl: String?,
        val creatorName: String?,
        val brandUrl: String?,
        val isUgcEnabled: Boolean,
        val isUgc: Boolean,
        val publicationDate: Date?,
        val galleryId: String?)
