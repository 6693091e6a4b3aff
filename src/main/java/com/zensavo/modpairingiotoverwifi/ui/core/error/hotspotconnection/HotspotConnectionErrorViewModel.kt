/*
 * Supplies the hotspot-connection error page with its data: a page key, the help-link and
 * retry-button event values, and the ordered tip rows. The base view model receives every
 * dependency unchanged and reads these overrides. Each tip pairs a drawable with a string through
 * generateTipsData. Only the reboot tip can swap its image, when getImageFromKey finds an override
 * for the reboot key.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.hotspotconnection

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

internal class HotspotConnectionErrorViewModel(
    application: Application,
    applianceInterface: ApplianceInterface,
    environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface,
    pairingApplianceInterface: PairingApplianceInterface,
    hotspotInterface: HotspotInterface
) : AbsConnectionErrorTipsViewModel(
    application,
    applianceInterface,
    environmentInterface,
    eventCollectorInterface,
    pairingApplianceInterface,
    hotspotInterface
) {

    /**
     * A getter, so the key is read from ErrorPageKeys on each access rather than stored.
     */
    override val pageKey: String
        get() = ErrorPageKeys.HOTSPOT_CONNECTION_ERROR.key
    /**
     * Constant event values for this error; the retry event is distinct from the internet error
     * screen's retry event.
     */
    override val helpLinkButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.HelpLink =
        PairingIotCustomEvent.ButtonTouchedInside.HelpLink.Error.HotspotConnection
    override val actionButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.ActionButton =
        PairingIotCustomEvent.ButtonTouchedInside.ActionButton.Error.HotspotConnectionRetry

    /**
     * Rebuilt on every read, so the override lookup below runs again each time; the base receives
     * five entries, in the order they are added.
     */
    override val elements: List<ConnectionErrorTipsViewModelData>
        get() = mutableListOf<ConnectionErrorTipsViewModelData>().apply {
            // Each call yields one row from an icon and a text resource; these first three rows
            // never vary.
            add(generateTipsData(R.drawable.ic_popup, R.string.pairingiot_overwifi_hotspotconnection_error_appliance_inactive))
            add(generateTipsData(R.drawable.ic_smartphone, R.string.pairingiot_overwifi_hotspotconnection_error_keep_phone_close))
            add(generateTipsData(R.drawable.ic_wifi_remove, R.string.pairingiot_overwifi_hotspotconnection_error_hotspot_configuation_remove_android))
            add(
                generateTipsData(
                    // Overridden image if any, otherwise the default reboot icon
                    getImageFromKey(OverWifiOverriddenImageAndAnimationKeys.HOTSPOT_CONNECTION_ERROR_REBOOT.name)
                        ?: R.drawable.ic_appliance_reboot,
                    R.string.pairingiot_overwifi_hotspotconnection_error_replug_product_android
                )
            )
            add(
                generateTipsData(
                    R.drawable.ic_smartphone_compatibility,
                    R.string.pairingiot_overwifi_hotspotconnection_error_smartphone_compatibility_android
                )
            )
        }
}
