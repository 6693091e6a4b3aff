/*
 * Immutable holder of the environment values for the pairing pages. dcpUrl defaults to null, and
 * appName is exposed only as applicationName.
 */
package com.zensavo.modpairingiot.configuration.bean

/**
 * The application's environment for the pairing pages: its key and locale, its brand and name,
 * and the back end the appliance is told to reach.
 */
class PairingEnvironmentConfiguration(
        val apiKey: String,
        val market: String,
        val language: String,
        val brand: String,
        appName: String,
        val dcpUrl: String? = null
) {
    /**
     * Holds the appName constructor argument under a different public name.
     */
    val applicationName: String = appName
}
