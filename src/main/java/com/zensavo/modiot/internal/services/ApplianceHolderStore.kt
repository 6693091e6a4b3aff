/*
 * Keeps one ApplianceHolder per asset id in a concurrent map, and every operation on an appliance
 * goes through that holder: its protocols, subscribed topics, connected flag and last shadow with
 * its raw JSON. Writers such as register, subscribed, connect and recordShadow create the holder
 * on demand. Readers, unregister, unsubscribed and disconnect only look it up, so asking about an
 * unknown appliance never adds an entry. disconnect resets session state but keeps protocols; only
 * clear() drops holders altogether.
 */
package com.zensavo.modiot.internal.services

import com.google.gson.JsonElement
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modiot.api.IotProtocol
import com.zensavo.modiot.internal.di.IotSdkScope
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * The holders of the known appliances, by asset id: their protocols, topics, last shadow and
 * connection flag.
 */
@IotSdkScope
internal class ApplianceHolderStore @Inject constructor() {

    /**
     * Keyed by assetId, so two IotAppliance objects with the same asset id share one holder.
     */
    private val holders = ConcurrentHashMap<String, ApplianceHolder>()

    /**
     * Kotlin's getOrPut on a ConcurrentMap uses putIfAbsent, so concurrent callers end up with the
     * same holder even if more than one is built.
     */
    private fun holder(appliance: IotAppliance): ApplianceHolder =
            holders.getOrPut(appliance.assetId) { ApplianceHolder(appliance) }

    /**
     * Creates the holder if needed, so a dispatcher can be fetched before any protocol is
     * registered.
     */
    fun dispatcher(appliance: IotAppliance): IotProtocol = holder(appliance).dispatcher

    fun register(appliance: IotAppliance, protocol: IotProtocol) = holder(appliance).addProtocol(protocol)

    fun unregister(appliance: IotAppliance, protocol: IotProtocol) {
        holders[appliance.assetId]?.removeProtocol(protocol)
    }

    /**
     * Returns a copy, so callers can iterate while protocols are added or removed; an unknown
     * appliance gives an empty list.
     */
    fun protocols(appliance: IotAppliance): List<IotProtocol> = holders[appliance.assetId]?.protocols?.toList().orEmpty()

    /**
     * Creates the holder if needed; recording the same topic twice leaves a single entry, since
     * the topics are a set.
     */
    fun subscribed(appliance: IotAppliance, topic: String) {
        (holder(appliance).registeredTopics as MutableSet<String?>).add(topic)
    }

    /**
     * Does nothing for an unknown appliance, because the lookup is null-safe and no holder is
     * created.
     */
    fun unsubscribed(appliance: IotAppliance, topic: String) {
        (holders[appliance.assetId]?.registeredTopics as MutableSet<String?>?)?.remove(topic)
    }

    /**
     * Returns a new set without nulls, so it is a snapshot that later subscriptions do not change;
     * it is empty for an unknown appliance.
     */
    fun registeredTopics(appliance: IotAppliance): Set<String> =
            holders[appliance.assetId]?.registeredTopics?.filterNotNull()?.toSet().orEmpty()

    fun connect(appliance: IotAppliance) {
        holder(appliance).connected = true
    }

    /**
     * Forgets the appliance's topics, shadow and connection; its protocols stay registered.
     */
    fun disconnect(appliance: IotAppliance) {
        // Only an existing holder is reset; an unknown appliance stays absent instead of being
        // created in a disconnected state.
        holders[appliance.assetId]?.let { holder ->
            holder.connected = false
            (holder.registeredTopics as MutableSet<String?>).clear()
            holder.lastShadow = null
            holder.lastShadowRaw = null
        }
    }

    /**
     * False for a disconnected appliance and for an appliance the store has never seen.
     */
    fun isConnected(appliance: IotAppliance): Boolean = holders[appliance.assetId]?.connected == true

    fun lastShadow(appliance: IotAppliance): IotGenericShadow? = holders[appliance.assetId]?.lastShadow

    fun lastShadowRaw(appliance: IotAppliance): JsonElement? = holders[appliance.assetId]?.lastShadowRaw

    /**
     * Compares the statuses derived by toStatus, not whole shadows. With nothing recorded yet the
     * old status is ApplianceRegistered, so a first shadow reporting connected counts as a change
     * and one not reporting connected does not.
     */
    fun shadowStatusHasChanged(appliance: IotAppliance, shadow: IotGenericShadow): Boolean =
            lastShadow(appliance).toStatus() != shadow.toStatus()

    /**
     * Creates the holder if needed, so a shadow can be recorded before connect; the parsed and raw
     * forms are replaced together.
     */
    fun recordShadow(appliance: IotAppliance, shadow: IotGenericShadow, raw: JsonElement) {
        holder(appliance).apply {
            lastShadow = shadow
            lastShadowRaw = raw
        }
    }

    /**
     * Forgets every holder, protocols included, unlike disconnect, which keeps them.
     */
    fun clear() {
        holders.clear()
    }
}
