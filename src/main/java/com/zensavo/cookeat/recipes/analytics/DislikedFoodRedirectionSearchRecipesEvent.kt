package com.zensavo.cookeat.recipes.analytics

/**
 * Action value sent with the disliked-food search redirection analytics event.
 */
private const val ACTION_FIELD_VALUE = "declare_non_consumed_search"
