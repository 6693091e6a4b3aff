package com.zensavo.modrecipes.ui.analytics

import com.zensavo.modrecipes.api.beans.search.body.RecipesProfileBasedFilters
import com.zensavo.modrecipes.ui.analytics.events.search.FilterProfileBasedEvent

/**
 * Only the excluded-foods flag is carried over; other fields of the filters do not reach the
 * event.
 */
fun RecipesProfileBasedFilters.toAnalyticsModel() : FilterProfileBasedEvent {
    return FilterProfileBasedEvent(filterExcludedFoods)
}
