/*
 * Declares the mutable settings the pairing module reads: API key, locale, market, brand, app
 * name, resource overrides and an optional URL.
 */
package com.zensavo.modpairingiotcore.environment

import com.zensavo.modpairingiotcore.overriddenresource.OverriddenResources

interface EnvironmentInterface {

    var apiKey: String
    var language: String
    var market: String
    var brand: String
    var applicationName: String
    var overriddenResources: OverriddenResources
    var dcpUrl: String?
}
