package com.zensavo.modrecipes.ui.search.recipes.filters.ui.kitchenware

/**
 * One selectable kitchenware of the filter, by its name (the image address it is given is not shown).
 */
class KitchenwareSelectionFilterAdapterItem(
    val externalKey: String,
    val name: String,
    imageUrl: String?,
    var isSelected: Boolean = false
)
