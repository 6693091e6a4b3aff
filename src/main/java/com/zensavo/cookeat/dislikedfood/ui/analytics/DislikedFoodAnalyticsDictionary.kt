/*
 * Converts a custom event into a tracking event with the same type and parameters.
 */
package com.zensavo.cookeat.dislikedfood.ui.analytics

internal fun DislikedFoodAnalyticsCustomEvent.toCustomEvent(): DislikedFoodGSEvent = DislikedFoodGSEvent(type, params)
