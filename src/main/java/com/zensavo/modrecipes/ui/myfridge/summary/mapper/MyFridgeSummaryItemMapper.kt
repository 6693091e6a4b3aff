/*
 * Converts API food records into fridge summary rows, copying only id and name. An empty list
 * gives an empty list.
 */
package com.zensavo.modrecipes.ui.myfridge.summary.mapper

import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood
import com.zensavo.modrecipes.ui.myfridge.summary.adapter.MyFridgeSummaryItem

fun List<MarketingFood>.toSummaryItems(): List<MyFridgeSummaryItem> {
    return this.map { it.toSummaryItem() }
}

fun MarketingFood.toSummaryItem(): MyFridgeSummaryItem {
    return MyFridgeSummaryItem(id, name)
}
