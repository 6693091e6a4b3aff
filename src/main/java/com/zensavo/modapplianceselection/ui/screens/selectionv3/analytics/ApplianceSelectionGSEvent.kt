/*
 * Tracking event with a fixed second constructor argument that copies the given parameters into
 * the inherited parameters map when it is built.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics

import com.zensavo.modeventcollector.events.GSEventImpl

class ApplianceSelectionGSEvent(type: String, paramsMap: Map<String, Any> = emptyMap()) : GSEventImpl(type, "DATATRACKING_SEBANALYTICS") {
    init {
        parameters.putAll(paramsMap)
    }
}
