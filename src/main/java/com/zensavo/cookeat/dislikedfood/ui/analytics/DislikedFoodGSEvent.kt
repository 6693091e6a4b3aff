/*
 * Builds a tracking event of the given type for the analytics collector and copies the parameter
 * map into the inherited parameters.
 */
package com.zensavo.cookeat.dislikedfood.ui.analytics

import com.zensavo.modeventcollector.events.GSEventImpl

internal class DislikedFoodGSEvent(
    type: String,
    paramsMap: Map<String, Any> = emptyMap()
) : GSEventImpl(type, "DATATRACKING_SEBANALYTICS") {

    init {
        parameters.putAll(paramsMap)
    }
}
