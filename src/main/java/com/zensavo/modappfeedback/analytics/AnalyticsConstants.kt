/*
 * Constant keys and values for app feedback analytics events, sent to the SEBANA tracking
 * destination. Keys containing %d are format templates where a number is substituted, while the
 * other constants are used as they are.
 */
package com.zensavo.modappfeedback.analytics

/**
 * Internal, so these names are visible only inside this module.
 */
internal object AnalyticsConstants {
    internal const val EVENT_DESTINATION_SEBANA = "DATATRACKING_SEBANALYTICS"
    internal const val ANALYTICS_RECIPE_LAUNCHES = "recipe_launches_%d"
    internal const val ANALYTICS_APP_LAUNCHES = "application_launches_%d"
    internal const val ANALYTICS_RECIPE_POSITIVE_RATING = "recipe_positive_rating"
    internal const val ANALYTICS_SECTION_LABEL_APP_FEEDBACK = "APPFEEDBACK"
    internal const val BUTTON_TOUCHED_INSIDE = "BUTTON_TOUCHED_INSIDE"
    internal const val ANALYTICS_ELEMENT_TYPE_RATING = "Appfeedback_Rating"
    internal const val ANALYTICS_RECIPE_DISPLAY = "recipe_display_%d"
    internal const val ANALYTICS_RECIPE_SHARE = "recipe_share"
    internal const val ANALYTICS_MEASURE_MADE = "measure_made_%d"
    internal const val ANALYTICS_SHOPPING_LIST_CREATED = "shopping_list_creation_%d"
    internal const val DISPLAY_ELEMENT = "DISPLAY_ELEMENT"
}
