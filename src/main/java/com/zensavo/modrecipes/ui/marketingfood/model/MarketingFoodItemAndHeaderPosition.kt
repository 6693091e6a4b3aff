/*
 * Records a section's header and last item positions; items start one past the header.
 */
package com.zensavo.modrecipes.ui.marketingfood.model

class MarketingFoodItemAndHeaderPosition(var headerPosition: Int, var lastItemPosition: Int) {
    val firstItemPosition: Int
        get() = headerPosition + 1
}
