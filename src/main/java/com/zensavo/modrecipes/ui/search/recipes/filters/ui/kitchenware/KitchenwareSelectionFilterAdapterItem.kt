package com.zensavo.modrecipes.ui.search.recipes.filters.ui.kitchenware

/**
 * One selectable kitchenware of the filter; imageUrl holds a "{size}" placeholder.
 */
class KitchenwareSelectionFilterAdapterItem(
    val externalKey: String,
    val name: String,
    val imageUrl: String?,
    var isSelected: Boolean = false
)
