/*
 * Builds a GSEventImpl of the given type and copies every paramsMap entry into its inherited
 * parameters.
 */
package com.zensavo.modpairingiotcore.event

import com.zensavo.modeventcollector.events.GSEventImpl

class PairingIotGSEvent(type: String, paramsMap: Map<String, String> = mapOf()) : GSEventImpl(type) {

    init {
        parameters.putAll(paramsMap)
    }
}
