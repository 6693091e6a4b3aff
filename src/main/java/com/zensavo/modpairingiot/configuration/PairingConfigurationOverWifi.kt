/*
 * Holds the pairing configuration for the Wi-Fi path. It combines the shared settings inherited
 * from PairingConfigurationShared with a hotspot configuration, a Wi-Fi environment configuration,
 * an appliance Wi-Fi communication data source and an optional appliance connection service.
 * Callers create the nested Builder with the four Wi-Fi values, chain the shared setters, then
 * call build(), which passes the builder to the private constructor. That constructor reads the
 * builder's required shared properties, so environment, salesforce, appliance and navigation must
 * be set before build() or it throws IllegalStateException.
 */
package com.zensavo.modpairingiot.configuration

import com.zensavo.modpairingiot.configuration.bean.PairingApplianceConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingEnvironmentConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingOverWifiEnvironmentConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingOverWifiHotspotConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingOverriddenResourcesConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingSalesforceConfiguration
import com.zensavo.modpairingiotcore.appliancewificommunication.repository.ApplianceWifiCommunicationDataSource
import com.zensavo.modpairingiotcore.navigation.bean.NavigationConfiguration
import com.zensavo.modpairingiotoverwifi.applianceconnection.ApplianceConnectionContract

/**
 * The public constructor can also be called directly with every value, which skips the builder's
 * null checks; applianceConnectionService may be null.
 */
class PairingConfigurationOverWifi(
    environment: PairingEnvironmentConfiguration,
    salesforce: PairingSalesforceConfiguration,
    appliance: PairingApplianceConfiguration,
    overriddenResources: PairingOverriddenResourcesConfiguration,
    val hotspotConfiguration: PairingOverWifiHotspotConfiguration,
    val environmentConfiguration: PairingOverWifiEnvironmentConfiguration,
    val applianceWifiCommunication: ApplianceWifiCommunicationDataSource,
    val applianceConnectionService: ApplianceConnectionContract.Service?,
    navigationConfiguration: NavigationConfiguration,
    themeId: Int
) : PairingConfigurationShared(environment, salesforce, appliance, overriddenResources, navigationConfiguration, themeId) {

    /**
     * If the builder never set overriddenResources or themeId, they arrive here as the builder
     * defaults: a fresh PairingOverriddenResourcesConfiguration and 0.
     */
    private constructor(builder: Builder) : this(
        builder.environment,
        builder.salesforce,
        builder.appliance,
        builder.overriddenResources,
        builder.hotspotConfiguration,
        builder.environmentConfiguration,
        builder.applianceWifiCommunication,
        builder.applianceConnectionService,
        builder.navigation,
        builder.themeId
    )

    /**
     * The Wi-Fi specific values are constructor arguments, so they are fixed up front, while the
     * shared values are supplied later through the chained setters.
     */
    class Builder(
        val hotspotConfiguration: PairingOverWifiHotspotConfiguration,
        val environmentConfiguration: PairingOverWifiEnvironmentConfiguration,
        val applianceWifiCommunication: ApplianceWifiCommunicationDataSource,
        val applianceConnectionService: ApplianceConnectionContract.Service?
    ) : PairingConfigurationShared.Builder() {

        // Each override calls the shared setter and returns this subclass through apply. A chain
        // such as Builder(...).environment(e).build() therefore still reaches build(); the
        // inherited signature would return the base Builder, which has no build().
        override fun environment(environmentConfiguration: PairingEnvironmentConfiguration) = apply { super.environment(environmentConfiguration) }

        override fun salesforce(salesforceConfiguration: PairingSalesforceConfiguration) = apply { super.salesforce(salesforceConfiguration) }

        override fun appliance(appliance: PairingApplianceConfiguration) = apply { super.appliance(appliance) }

        override fun overriddenResources(overriddenResources: PairingOverriddenResourcesConfiguration) = apply { super.overriddenResources(overriddenResources) }

        override fun navigation(navigationConfiguration: NavigationConfiguration) = apply { super.navigation(navigationConfiguration) }

        override fun themeId(themeId: Int) = apply { super.themeId(themeId) }

        // Each call creates a new configuration from the builder's current values.
        fun build() = PairingConfigurationOverWifi(this)
    }
}
