/*
 * Base view model for the connection tips screens. Subclasses declare the tips as pairs of
 * drawable and string resource IDs. The class adds the hotspot SSID to the string substitutions
 * inherited from the Wi-Fi error view model. The fragment reads elements once in onCreate and
 * turns each pair into an image and a resolved text.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.tips

import android.app.Application
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.hotspot.HotspotInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentErrorViewModel

/**
 * Placeholder key that getStringSubstitutionsMap maps to the hotspot SSID.
 */
private const val STRING_SUBSTITUTION_ACCESS_POINT = "{access_point}"

/**
 * Base view model providing the connection error tips displayed by [AbsConnectionErrorTipsFragment]
 */
internal abstract class AbsConnectionErrorTipsViewModel(application: Application,
                                                        applianceInterface: ApplianceInterface,
                                                        environmentInterface: EnvironmentInterface,
                                                        eventCollectorInterface: PairingIotEventCollectorInterface,
                                                        pairingApplianceInterface: PairingApplianceInterface,
                                                        private val hotspotInterface: HotspotInterface)
    : OverWifiFragmentErrorViewModel(application,
    applianceInterface,
    environmentInterface,
    eventCollectorInterface,
    pairingApplianceInterface) {

    /**
     * Starts with the access point entry and then copies the parent's entries over it, so a parent
     * entry with the same key wins. For example, if the parent also maps {access_point} to X, the
     * result holds X, not the SSID.
     */
    override fun getStringSubstitutionsMap(): MutableMap<String, String> {
        return mutableMapOf(STRING_SUBSTITUTION_ACCESS_POINT to hotspotInterface.ssid)
            .apply { putAll(super.getStringSubstitutionsMap()) }
    }

    /**
     * Supplied by each subclass; the fragment maps it in order, one bean per entry, into the
     * adapter's elements.
     */
    abstract val elements: List<ConnectionErrorTipsViewModelData>

    data class ConnectionErrorTipsViewModelData(@DrawableRes val imageResId: Int,
                                                @StringRes val instructionResourceId: Int)

    /**
     * Helper for subclasses building elements; it only wraps the two IDs and does not check them.
     */
    internal fun generateTipsData(@DrawableRes imageResId: Int, @StringRes instructionResId: Int) =
            ConnectionErrorTipsViewModelData(imageResId, instructionResId)
}
