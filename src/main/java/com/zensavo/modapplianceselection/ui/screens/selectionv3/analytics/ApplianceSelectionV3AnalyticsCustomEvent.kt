/*
 * Closed set of analytics events. Each one fixes an event type string and builds its parameter map
 * when constructed, ready for toCustomEvent.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics

sealed class ApplianceSelectionV3AnalyticsCustomEvent(val type: String, val params: Map<String, Any>) {
    /**
     * Params always hold action, and additionalParams are put after it, so an extra entry keyed
     * action would replace it. Both subclasses here pass no extras.
     */
    sealed class ButtonTouchedInside(action: String, private val additionalParams: Map<String, Any> = emptyMap()) : ApplianceSelectionV3AnalyticsCustomEvent("BUTTON_TOUCHED_INSIDE", mutableMapOf<String, Any>("action" to action).apply { putAll(additionalParams) }) {
        object AddAnotherAppliance : ButtonTouchedInside("appliance_add_another_product")
        object Discover : ButtonTouchedInside("appliance_no_appliance")
    }

    /**
     * Builds a single-entry map. For example, Family("42") gives type APPLIANCE_FAMILY with
     * appliance_family_id mapped to 42.
     */
    sealed class NewData(type: String, dataIdFieldName: String, dataId: String) : ApplianceSelectionV3AnalyticsCustomEvent(type, mapOf(dataIdFieldName to dataId)) {
        class Family(dataId: String) : NewData("APPLIANCE_FAMILY", "appliance_family_id", dataId)
        class Domain(dataId: String) : NewData("APPLIANCE_DOMAIN", "appliance_domain_id", dataId)
    }
    
    class ApplianceSelection(val applianceId: String, val applianceName: String) : ApplianceSelectionV3AnalyticsCustomEvent("APPLIANCE_MY_APPLIANCE", mapOf("appliance_id" to applianceId, "appliance_name" to applianceName))
    class ApplianceEditionValidation(applianceNickname: String) : ApplianceSelectionV3AnalyticsCustomEvent("APPLIANCE_NICKNAME", mapOf("nickname" to applianceNickname))
}
