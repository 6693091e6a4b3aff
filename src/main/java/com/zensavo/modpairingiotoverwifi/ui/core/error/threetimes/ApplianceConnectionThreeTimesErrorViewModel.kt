/*
 * Configures the shared Wi-Fi error view model for the screen shown after three failed connection
 * attempts. All behaviour comes from OverWifiFragmentErrorViewModel. This class only supplies the
 * per-screen values: the tap events for the help link and the action button, and the page key. Its
 * five constructor dependencies are handed to the base unchanged and in the same order, so it
 * holds no state of its own beyond these overrides.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.threetimes

import android.app.Application
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentErrorViewModel

/**
 * View model of the error screen shown when the appliance connection failed three times
 */
internal class ApplianceConnectionThreeTimesErrorViewModel(application: Application,
                                                           applianceInterface: ApplianceInterface,
                                                           environmentInterface: EnvironmentInterface,
                                                           eventCollectorInterface: PairingIotEventCollectorInterface,
                                                           pairingApplianceInterface: PairingApplianceInterface)
    : OverWifiFragmentErrorViewModel(application,
    applianceInterface,
    environmentInterface,
    eventCollectorInterface,
    pairingApplianceInterface) {

    /**
     * Help-link tap event that identifies this particular error screen among the other error
     * screens sharing the base view model.
     */
    override val helpLinkButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.HelpLink =
        PairingIotCustomEvent.ButtonTouchedInside.HelpLink.Error.ApplianceConnectionThreeTimes

    /**
     * Action-button tap event for this screen, using the ApplianceConnectionThreeTimesRetry
     * variant rather than a generic action event.
     */
    override val actionButtonTouchInside: PairingIotCustomEvent.ButtonTouchedInside.ActionButton =
        PairingIotCustomEvent.ButtonTouchedInside.ActionButton.Error.ApplianceConnectionThreeTimesRetry

    /**
     * Read from the ErrorPageKeys entry on every access, so it always matches that entry's current
     * key.
     */
    override val pageKey: String
        get() = ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_THREE_TIMES.key
}
