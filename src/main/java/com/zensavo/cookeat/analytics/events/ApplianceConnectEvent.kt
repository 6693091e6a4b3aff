/*
 * Builds the CONNECT_TO_APPLIANCE event for data tracking. It always carries the appliance type
 * and carries the appliance id only when one is given.
 */
package com.zensavo.cookeat.analytics.events

import com.zensavo.modeventcollector.events.GSEventImpl

private const val APPLIANCE_ID = "appliance_id"
private const val APPLIANCE_TYPE = "appliance_type"

class ApplianceConnectEvent(eventApplianceType: EventApplianceType,
                            applianceId: String? = null) :
        GSEventImpl(EVENT_TYPE, "DATATRACKING_SEBANALYTICS") {

    init {
        // A null id leaves the key out entirely rather than sending an empty value.
        applianceId?.let { parameters[APPLIANCE_ID] = it }
        parameters[APPLIANCE_TYPE] = eventApplianceType.value
    }

    /**
     * Each entry's value is the exact string sent as appliance_type.
     */
    enum class EventApplianceType(val value: String) {
        APPLIANCE("APPLIANCE"),
        KITCHENWARE("KITCHENWARE")
    }

    companion object {
        private const val EVENT_TYPE = "CONNECT_TO_APPLIANCE"
    }
}
