/*
 * Single-method callback that requests the notebook bottom sheet for a recipe variant.
 */
package com.zensavo.modrecipes.ui.recipe.listener

fun interface ShowNotebookBottomSheetListener {

    fun onShowNotebookBottomSheetRequested(topRecipeId: String,
                                           variantId: String)
}
