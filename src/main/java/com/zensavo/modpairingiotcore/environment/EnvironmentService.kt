/*
 * Stores environment settings as plain mutable properties with no logic.
 */
package com.zensavo.modpairingiotcore.environment

import com.zensavo.modpairingiotcore.overriddenresource.OverriddenResources

class EnvironmentService : EnvironmentInterface {

    /**
     * Each lateinit property throws UninitializedPropertyAccessException if read before it is
     * assigned; dcpUrl alone defaults to null.
     */
    override lateinit var apiKey: String
    override lateinit var market: String
    override lateinit var language: String
    override lateinit var brand: String
    override lateinit var applicationName: String
    override lateinit var overriddenResources: OverriddenResources
    override var dcpUrl: String? = null
}
