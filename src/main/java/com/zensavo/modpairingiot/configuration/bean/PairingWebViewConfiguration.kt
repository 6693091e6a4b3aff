package com.zensavo.modpairingiot.configuration.bean

/**
 * Configuration bean that contains webview information.
 *
 * @property rcuBaseUrl information to access to RCU API.
 * @property functionalId appliance functional id.
 * @property rcuBrand brand user.
 * @property rcuMarket country user.
 * @property rcuLanguage user language.
 */
class PairingWebViewConfiguration(
        val rcuBaseUrl: String,
        val functionalId: String,
        val rcuBrand: String,
        val rcuMarket: String,
        val rcuLanguage: String
)
