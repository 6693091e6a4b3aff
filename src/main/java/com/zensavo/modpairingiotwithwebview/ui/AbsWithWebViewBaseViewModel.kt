package com.zensavo.modpairingiotwithwebview.ui

import android.app.Application
import androidx.annotation.StringRes
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.ui.viewmodel.PairingIotFragmentViewModel
import com.zensavo.modpairingiotwithwebview.R

/**
 * Class which handles basic operations for all the with-webview pairing ViewModels.
 *
 * @constructor
 *
 * @param application
 * @param applianceInterface
 * @param environmentInterface
 * @param eventCollectorInterface
 * @param actionButtonTextResourceId Optional String resource Id for ViewModel ActionButton text.
 * @param isActionButtonVisible Optional Boolean to indicate if we show the ActionButton.
 * @param isProgressionVisible Optional Boolean to indicate if we show the Progression View.
 */
abstract class AbsWithWebViewBaseViewModel(
    application: Application,
    applianceInterface: ApplianceInterface,
    environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface,
    @StringRes actionButtonTextResourceId: Int = R.string.pairingiot_generic_action_button_default_text,
    isActionButtonVisible: Boolean = false,
    isProgressionVisible: Boolean = false,
) : PairingIotFragmentViewModel(
    application,
    applianceInterface,
    environmentInterface,
    eventCollectorInterface,
    actionButtonTextResourceId,
    isActionButtonVisible = isActionButtonVisible,
    isProgressionVisible = isProgressionVisible
)
