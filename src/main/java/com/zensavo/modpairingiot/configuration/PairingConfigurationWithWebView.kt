/*
 * Holds the pairing configuration for the web view path, made of the shared settings plus a
 * PairingWebViewConfiguration. Its Builder takes the web view configuration up front and inherits
 * the shared setters. build() hands the builder to the private constructor, which reads the
 * required shared values and throws IllegalStateException if environment, salesforce, appliance or
 * navigation were never set.
 */
package com.zensavo.modpairingiot.configuration

import com.zensavo.modpairingiot.configuration.bean.PairingApplianceConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingEnvironmentConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingOverriddenResourcesConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingSalesforceConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingWebViewConfiguration
import com.zensavo.modpairingiotcore.navigation.bean.NavigationConfiguration

class PairingConfigurationWithWebView(
    environment: PairingEnvironmentConfiguration,
    salesforce: PairingSalesforceConfiguration,
    appliance: PairingApplianceConfiguration,
    overriddenResources: PairingOverriddenResourcesConfiguration,
    val pairingWebViewConfiguration: PairingWebViewConfiguration,
    navigationConfiguration: NavigationConfiguration,
    themeId: Int
) : PairingConfigurationShared(environment, salesforce, appliance, overriddenResources, navigationConfiguration, themeId) {

    /**
     * If the builder never set overriddenResources or themeId, they arrive here as the builder
     * defaults.
     */
    private constructor(builder: Builder) : this(
        builder.environment,
        builder.salesforce,
        builder.appliance,
        builder.overriddenResources,
        builder.pairingWebViewConfiguration,
        builder.navigation,
        builder.themeId
    )

    /**
     * The setter overrides return this subclass type through apply, so chained calls can end in
     * build(), which the base Builder lacks.
     */
    class Builder(val pairingWebViewConfiguration: PairingWebViewConfiguration) : PairingConfigurationShared.Builder() {

        override fun environment(environmentConfiguration: PairingEnvironmentConfiguration) = apply { super.environment(environmentConfiguration) }

        override fun salesforce(salesforceConfiguration: PairingSalesforceConfiguration) = apply { super.salesforce(salesforceConfiguration) }

        override fun appliance(appliance: PairingApplianceConfiguration) = apply { super.appliance(appliance) }

        override fun overriddenResources(overriddenResources: PairingOverriddenResourcesConfiguration) = apply { super.overriddenResources(overriddenResources) }

        override fun navigation(navigationConfiguration: NavigationConfiguration) = apply { super.navigation(navigationConfiguration) }

        override fun themeId(themeId: Int) = apply { super.themeId(themeId) }

        // Each call creates a new configuration from the builder's current values.
        fun build() = PairingConfigurationWithWebView(this)
    }
}
