/*
 * Builds a tracking event of the given type and copies the given params into its inherited
 * parameters at construction.
 */
package com.zensavo.cookeat.inspiration.dialog.analytics

import com.zensavo.modeventcollector.events.GSEventImpl

class DislikedFoodDiscoverGSEvent(type: String, paramsMap: Map<String, Any> = mapOf()) :
    GSEventImpl(type, "DATATRACKING_SEBANALYTICS") {

    init {
        parameters.putAll(paramsMap)
    }
}
