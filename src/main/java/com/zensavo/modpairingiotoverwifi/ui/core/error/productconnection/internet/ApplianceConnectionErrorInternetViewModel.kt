/*
 * Supplies the internet-side appliance-connection error page with its page key, its help-link and
 * retry event values, and three fixed tip rows. The shared tips-error base view model receives
 * every dependency unchanged. Unlike the hotspot screen, no tip here looks up an overridden image.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.productconnection.internet

import android.app.Application
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.hotspot.HotspotInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.error.tips.AbsConnectionErrorTipsViewModel

internal class ApplianceConnectionErrorInternetViewModel(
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
     * Computed on each access from ErrorPageKeys, following the hotspot screen's pattern with this
     * screen's own key.
     */
    override val pageKey: String
        get() = ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_INTERNET.key
    override val helpLinkButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.HelpLink =
        PairingIotCustomEvent.ButtonTouchedInside.HelpLink.Error.ApplianceConnectionInternet
    /**
     * The retry event names the internet variant, keeping it separate from the hotspot screen's
     * retry event.
     */
    override val actionButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.ActionButton =
        PairingIotCustomEvent.ButtonTouchedInside.ActionButton.Error.ApplianceConnectionInternetRetry

    /**
     * listOf builds a fresh read-only list on each read; with only resource ids and no lookups,
     * every read yields the same three tips in this order.
     */
    override val elements: List<ConnectionErrorTipsViewModelData>
        get() = listOf(
            generateTipsData(R.drawable.ic_wifi, R.string.pairingiot_overwifi_applianceconnection_error_internet_check_internet),
            generateTipsData(R.drawable.ic_proxy, R.string.pairingiot_overwifi_applianceconnection_error_internet_check_no_proxy),
            generateTipsData(R.drawable.ic_wifi_box, R.string.pairingiot_overwifi_applianceconnection_error_internet_too_far)
        )
}
