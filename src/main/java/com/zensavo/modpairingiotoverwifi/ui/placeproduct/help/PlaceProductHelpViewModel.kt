/*
 * Supplies the help-page view model. It reuses the over-Wi-Fi base with the same dependencies and
 * only changes two pieces of inherited display state plus the page key.
 */
package com.zensavo.modpairingiotoverwifi.ui.placeproduct.help

import android.app.Application
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentViewModel

internal class PlaceProductHelpViewModel(
    application: Application,
    applianceInterface: ApplianceInterface,
    environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface,
    pairingApplianceInterface: PairingApplianceInterface
) : OverWifiFragmentViewModel(
    application = application,
    applianceInterface = applianceInterface,
    environmentInterface = environmentInterface,
    eventCollectorInterface = eventCollectorInterface,
    pairingApplianceInterface = pairingApplianceInterface
) {

    /**
     * Subclass init blocks run after the superclass constructor, so these inherited fields already
     * exist. Both are switched off once per view-model instance, which hides the action button and
     * the progression display on this page.
     */
    init {
        isActionButtonVisible.set(false)
        isProgressionVisible.set(false)
    }

    /**
     * This page key is distinct from the parent step's PLACE_PRODUCT key.
     */
    override val pageKey: String
        get() = PageKeys.PLACE_PRODUCT_HELP.key
}
