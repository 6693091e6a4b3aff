package com.zensavo.modpairingiot.configuration.bean

/**
 * The back end the appliance is told to reach once on the home network.
 */
class PairingOverWifiEnvironmentConfiguration(val dcpUrl: String)
