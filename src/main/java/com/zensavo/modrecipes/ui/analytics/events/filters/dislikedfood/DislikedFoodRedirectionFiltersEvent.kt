package com.zensavo.modrecipes.ui.analytics.events.filters.dislikedfood

/**
 * Unused in this file; kept as the action value for the disliked-food filter redirection.
 */
private const val ACTION_FIELD_VALUE = "declare_non_consumed_search_filter"
