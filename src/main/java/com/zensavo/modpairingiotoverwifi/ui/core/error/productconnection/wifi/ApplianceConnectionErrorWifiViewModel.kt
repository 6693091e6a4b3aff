/*
 * Supplies the Wi-Fi appliance-connection error page with its page key, tracking events for the
 * help link and the retry button, and four troubleshooting tips. All dependencies pass straight to
 * the abstract tips view model, whose getImageFromKey and generateTipsData helpers build each
 * entry. Only the replug tip can take an override image; the other three always use bundled
 * drawables.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.productconnection.wifi

import android.app.Application
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.hotspot.HotspotInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.OverWifiOverriddenImageAndAnimationKeys
import com.zensavo.modpairingiotoverwifi.ui.core.error.tips.AbsConnectionErrorTipsViewModel

internal class ApplianceConnectionErrorWifiViewModel(
    application: Application,
    applianceInterface: ApplianceInterface,
    environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface,
    pairingApplianceInterface: PairingApplianceInterface,
    hotspotInterface: HotspotInterface,
) : AbsConnectionErrorTipsViewModel(
    application,
    applianceInterface,
    environmentInterface,
    eventCollectorInterface,
    pairingApplianceInterface,
    hotspotInterface
) {

    /**
     * The key is computed on each access from the Wi-Fi error entry of ErrorPageKeys.
     */
    override val pageKey: String
        get() = ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_WIFI.key
    /**
     * Unlike the IoT page, this one also overrides the help-link event, so a Wi-Fi-specific event
     * replaces the base class's value.
     */
    override val helpLinkButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.HelpLink = PairingIotCustomEvent.ButtonTouchedInside.HelpLink.Error.ApplianceConnectionWifi
    override val actionButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.ActionButton = PairingIotCustomEvent.ButtonTouchedInside.ActionButton.Error.ApplianceConnectionWifiRetry

    /**
     * The list is re-evaluated on every read: the override image is fetched again and a new
     * four-item list is built in the order password, distance, replug, router restart.
     */
    override val elements: List<ConnectionErrorTipsViewModelData>
        get() {
            // This is null when no override is registered for the reboot key, and the elvis below
            // then picks the bundled reboot drawable.
            val rebootAppliance = getImageFromKey(OverWifiOverriddenImageAndAnimationKeys.APPLIANCE_CONNECTION_ERROR_WIFI_REBOOT.name)

            return listOf(
                generateTipsData(
                    R.drawable.ic_lock,
                    R.string.pairingiot_overwifi_applianceconnection_error_wifi_retry_password
                ),
                generateTipsData(
                    R.drawable.ic_wifi_box,
                    R.string.pairingiot_overwifi_applianceconnection_error_wifi_appliance_too_far
                ),
                generateTipsData(
                    rebootAppliance ?: R.drawable.ic_appliance_reboot,
                    R.string.pairingiot_overwifi_applianceconnection_error_wifi_replug_product
                ),
                generateTipsData(
                    R.drawable.ic_wifi_box_reboot,
                    R.string.pairingiot_overwifi_applianceconnection_error_wifi_restart_router
                )
            )
        }
}
