/*
 * Carries one variant's yield as a number, its display text, and an automatic-generation flag.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.packyield.mapper

data class RecipeVariantYieldMapper(
        val variantFid: String,
        val yieldQuantity: Float,
        val yieldQuantityDisplay: String,
        val isAutomaticallyGenerated: Boolean
)
