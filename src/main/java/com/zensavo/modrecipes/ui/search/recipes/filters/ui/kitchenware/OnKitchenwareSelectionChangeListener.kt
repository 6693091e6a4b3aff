/*
 * Called by the adapter after each row click with the new selected total.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.kitchenware

/**
 * Told how many kitchenware items are selected after each change.
 */
interface OnKitchenwareSelectionChangeListener {
    fun onKitchenwareSelectionChange(selectedKitchenwareCount: Int)
}
