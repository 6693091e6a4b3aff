/*
 * Sealed, with each state a singleton object, so callers compare by identity and a when over it
 * needs no else branch.
 */
package com.zensavo.modiot.api.entity

/**
 * State of an appliance: registered on the platform, connected to it (ready) or dropped.
 */
sealed class IotApplianceStatus

object ApplianceRegistered : IotApplianceStatus()

object ApplianceReady : IotApplianceStatus()

object ApplianceUnregistered : IotApplianceStatus()
