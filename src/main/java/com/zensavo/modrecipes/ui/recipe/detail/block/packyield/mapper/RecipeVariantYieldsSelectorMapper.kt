/*
 * Groups variant yields, a selected index meant for that list, and one yield unit shared by all of
 * them.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.packyield.mapper

data class RecipeVariantYieldsSelectorMapper(
        val recipeVariantYield: List<RecipeVariantYieldMapper>,
        val recipeVariantYieldIndexSelected: Int,
        val yieldUnit: String
)
