/*
 * Defines the page-load events of the non-consumed section; all three share the same section label
 * and differ only by element type.
 */
package com.zensavo.cookeat.dislikedfood.ui.analytics

import com.zensavo.modeventcollector.events.GSPageLoadEvent

internal sealed class DislikedFoodAnalyticsPageLoad(
    sectionLabel: String,
    elementType: String
) : GSPageLoadEvent(sectionLabel = sectionLabel, elementType = elementType) {

    /**
     * Each page-load event is an object, so it is a single shared instance.
     */
    object MarketingFoodSelection : DislikedFoodAnalyticsPageLoad(sectionLabel = "NON CONSUMED",
        elementType = "non_consumed_ingredients_list")

    object Information : DislikedFoodAnalyticsPageLoad(sectionLabel = "NON CONSUMED",
        elementType = "non_consumed_ingredients_toggle_info")

    object Declaration : DislikedFoodAnalyticsPageLoad(sectionLabel = "NON CONSUMED",
        elementType = "declare_non_consumed_ingredients")
}
