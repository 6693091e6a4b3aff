/*
 * Entry points for building the configurations of the two pairing flows. Each returns that flow's
 * Builder with the flow's default navigation already applied, so callers only add what differs.
 * The navigation comes from a new helper on each call. The over-Wi-Fi builder needs the hotspot,
 * the back end and the appliance's Wi-Fi interface, while its connection service may be left null.
 */
package com.zensavo.modpairingiot.configuration.helper

import com.zensavo.modpairingiot.configuration.PairingConfigurationOverWifi
import com.zensavo.modpairingiot.configuration.PairingConfigurationWithWebView
import com.zensavo.modpairingiot.configuration.bean.PairingOverWifiEnvironmentConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingOverWifiHotspotConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingWebViewConfiguration
import com.zensavo.modpairingiotcore.appliancewificommunication.repository.ApplianceWifiCommunicationDataSource
import com.zensavo.modpairingiotoverwifi.applianceconnection.ApplianceConnectionContract
import com.zensavo.modpairingiotoverwifi.helper.OverWifiNavigationConfigurationHelper
import com.zensavo.modpairingiotwithwebview.helper.WithWebViewNavigationConfigurationHelper

/**
 * Starts the configuration of a pairing flow with the flow's own pages.
 */
class PairingConfigurationHelper {

    /**
     * The web-view flow needs only its web view configuration before the default navigation is
     * set.
     */
    fun withWebView(pairingWebViewConfiguration: PairingWebViewConfiguration): PairingConfigurationWithWebView.Builder =
            PairingConfigurationWithWebView.Builder(pairingWebViewConfiguration)
                    .navigation(WithWebViewNavigationConfigurationHelper().defaultNavigationConfiguration)

    /**
     * applianceConnectionService defaults to null and is handed to the builder as given.
     */
    fun overWifi(
            hotspotConfiguration: PairingOverWifiHotspotConfiguration,
            environmentConfiguration: PairingOverWifiEnvironmentConfiguration,
            applianceWifiCommunication: ApplianceWifiCommunicationDataSource,
            applianceConnectionService: ApplianceConnectionContract.Service? = null
    ): PairingConfigurationOverWifi.Builder =
            PairingConfigurationOverWifi.Builder(hotspotConfiguration, environmentConfiguration, applianceWifiCommunication, applianceConnectionService)
                    .navigation(OverWifiNavigationConfigurationHelper().getDefaultNavigationConfiguration())
}
