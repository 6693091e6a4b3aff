/*
 * Button-touch event for recipe search entry points; its action parameter combines the chosen
 * action's value string with an optional tag.
 */
package com.zensavo.modrecipes.ui.analytics.events.search

import com.zensavo.modeventcollector.events.GSEventImpl

private const val RECIPES_SEARCH_ACTION = "action"

class RecipesSearchButtonEvent(action: RecipesSearchButtonEvent.RecipesSearchActions, tag: String? = null)
    : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {


    init {
        val builder = StringBuilder()
        builder.append(action.value)
        // A null or empty tag leaves the bare value; otherwise an underscore joins the two, so
        // SEARCH_PACK with tag "veggie" gives search_pack_veggie.
        if (tag != null && tag.isNotEmpty()) {
            builder.append("_").append(tag);
        }
        parameters.put(RECIPES_SEARCH_ACTION, builder.toString())
    }

    enum class RecipesSearchActions(val value: String) {
        SEARCH_LAST_SEARCH("last_search"),
        SEARCH_APPLIANCE("search_appliance"),
        SEARCH_PACK("search_pack"),
        SEARCH_COMMUNITY("search_community"),
        SEARCH_FILTER("search_filter"),
        SEARCH_FRIDGE("search_fridge"),
        SEARCH_FOOD_COOKING("search_food_cooking"),
        SEARCH_SEE_ALL_RECIPES("see_all_recipes");
    }
}
