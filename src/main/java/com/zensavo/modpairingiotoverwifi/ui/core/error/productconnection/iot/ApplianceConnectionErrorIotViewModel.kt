/*
 * Supplies the IoT appliance-connection error page with its page key, its retry-button event and
 * four troubleshooting tips. The constructor only forwards its dependencies to the abstract tips
 * view model, whose getImageFromKey and generateTipsData helpers build each tip. The two tips that
 * show appliance pictures let an override image replace the bundled drawable.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.productconnection.iot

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

internal class ApplianceConnectionErrorIotViewModel(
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
     * This is a getter, so the key is read from the enum on every access rather than stored.
     */
    override val pageKey: String
        get() = ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_IOT.key
    /**
     * This is the event for a touch on the retry action button. The help-link event is not
     * overridden here, so whatever the base class defines applies.
     */
    override val actionButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.ActionButton = PairingIotCustomEvent.ButtonTouchedInside.ActionButton.Error.ApplianceConnectionIotRetry

    /**
     * The list is rebuilt on every read, so override images are looked up again each time and a
     * fresh list of four entries comes back in this fixed order.
     */
    override val elements: List<ConnectionErrorTipsViewModelData>
        get() {
            // Either lookup may return null when no override exists, and the elvis operators below
            // then fall back to the built-in reboot and reset drawables.
            val rebootAppliance = getImageFromKey(OverWifiOverriddenImageAndAnimationKeys.APPLIANCE_CONNECTION_ERROR_IOT_REBOOT.name)
            val resetAppliance = getImageFromKey(OverWifiOverriddenImageAndAnimationKeys.APPLIANCE_CONNECTION_ERROR_IOT_RESET.name)

            return listOf(
                generateTipsData(
                    R.drawable.ic_wifi,
                    R.string.pairingiot_overwifi_applianceconnection_error_iot_wifi_reconnection
                ),
                generateTipsData(
                    R.drawable.ic_smartphone_data,
                    R.string.pairingiot_overwifi_applianceconnection_error_iot_mobile_data
                ),
                generateTipsData(
                    rebootAppliance ?: R.drawable.ic_appliance_reboot,
                    R.string.pairingiot_overwifi_applianceconnection_error_iot_replug_product
                ),
                generateTipsData(
                    resetAppliance ?: R.drawable.ic_appliance_reset,
                    R.string.pairingiot_overwifi_applianceconnection_error_iot_reset_product
                )
            )
        }
}
