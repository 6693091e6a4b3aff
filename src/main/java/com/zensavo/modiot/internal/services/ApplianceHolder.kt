/*
 * Keeps the state for one appliance: the protocols listening to it, a dispatcher built on first
 * use, its recorded topics, the last shadow seen and a connected flag. Equality and hashing use
 * only the appliance's assetId, so two holders for the same asset match in sets and maps whatever
 * their other state.
 */
package com.zensavo.modiot.internal.services

import com.google.gson.JsonElement
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modiot.api.IotProtocol
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList

data class ApplianceHolder(
        val appliance: IotAppliance
) {
    /**
     * A copy-on-write list lets the protocols be iterated while others are added or removed.
     */
    val protocols: CopyOnWriteArrayList<IotProtocol> = CopyOnWriteArrayList()

    val dispatcher: IotProtocol by lazy { createDispatcher(this) }

    val registeredTopics: Set<String?> = LinkedHashSet()
    var lastShadowRaw: JsonElement? = null
    var lastShadow: IotGenericShadow? = null
    var connected: Boolean = false

    fun addProtocol(iotProtocol: IotProtocol) {
        protocols.add(iotProtocol)
    }

    fun removeProtocol(iotProtocol: IotProtocol) {
        protocols.remove(iotProtocol)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApplianceHolder

        if (appliance.assetId != other.appliance.assetId) return false

        return true
    }

    override fun hashCode(): Int {
        return appliance.assetId.hashCode()
    }
}
