/*
 * Maps an analytics event to a tracking event, passing its type and params through.
 */
package com.zensavo.cookeat.inspiration.dialog.analytics

fun DislikedFoodDiscoverAnalyticsCustomEvent.toCustomEvent(): DislikedFoodDiscoverGSEvent {
    return DislikedFoodDiscoverGSEvent(this.type, this.params)
}
