/*
 * Builds a SEARCH_INGREDIENT analytics event for selected ingredients, converting the selection
 * list into plain maps when the event is constructed.
 */
package com.zensavo.modrecipes.ui.analytics.events.marketingfood

import com.zensavo.modeventcollector.events.GSEventImpl
import com.zensavo.modrecipes.ui.marketingfood.adapter.MarketingFoodSelectionItem

private const val ELEMENT_SEARCH_INGREDIENT_INGREDIENTS = "ingredients"
private const val ELEMENT_SEARCH_INGREDIENT_INGREDIENTS_ID = "id"
private const val ELEMENT_SEARCH_INGREDIENT_INGREDIENTS_NAME = "name"
private const val ELEMENT_SEARCH_INGREDIENT_TYPE = "SEARCH_INGREDIENT"

class MarketingFoodSearchEvent(selectedIngredients: List<MarketingFoodSelectionItem>) : GSEventImpl(ELEMENT_SEARCH_INGREDIENT_TYPE, "DATATRACKING_SEBANALYTICS") {
    init {
        // Each item becomes a map with name and id keys, kept in input order; an empty selection
        // still stores an empty list.
        parameters.put(ELEMENT_SEARCH_INGREDIENT_INGREDIENTS, selectedIngredients.map { item ->
            mapOf(
                    Pair(ELEMENT_SEARCH_INGREDIENT_INGREDIENTS_NAME, item.name),
                    Pair(ELEMENT_SEARCH_INGREDIENT_INGREDIENTS_ID, item.id)
            )
        })
    }
}
