package com.zensavo.modrecipes.ui.analytics.events.filters.dislikedfood

import com.zensavo.modrecipes.ui.analytics.events.RecipesUiButtonTouchInsideEvent

/**
 * The action value of the disliked-food filter's redirection to the declaration.
 */
private const val ACTION_FIELD_VALUE = "declare_non_consumed_search_filter"

/**
 * A touch on the disliked-food filter's link to the declaration of disliked foods.
 */
class DislikedFoodRedirectionFiltersEvent : RecipesUiButtonTouchInsideEvent(ACTION_FIELD_VALUE)
