/*
 * Hotspot activation screen: it supplies its own content layout and reports the hotspot activation
 * page load. On each resume it refreshes the Lottie image or animation slot through its view
 * model.
 */
package com.zensavo.modpairingiotoverwifi.ui.hotspotactivation

import com.airbnb.lottie.LottieAnimationView
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiFragment
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.OverWifiOverriddenImageAndAnimationKeys
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Hotspot Activation Fragment
 */
class HotspotActivationFragment : OverWifiFragment() {

    /**
     * Koin builds the view model with no extra parameters and takes the constructor dependencies
     * from its definitions.
     */
    override val viewModel: HotspotActivationViewModel by viewModel {
        parametersOf()
    }

    /** {@inheritDoc} */
    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.OverWifi.HotspotActivation

    /** {@inheritDoc} */
    override val contentLayoutId = R.layout.fragment_hotspot_activation

    /** {@inheritDoc} */
    override fun onResume() {
        super.onResume()
        // view!! throws if no view exists. The lookup key is the enum constant's name, and the raw
        // hotspot animation is the default.
        viewModel.updateImageOrAnimation(view!!.findViewById<LottieAnimationView>(R.id.imageOrAnimation),
                defaultAnimationResourceId = R.raw.hotspot_activation,
                resourceIdKey = OverWifiOverriddenImageAndAnimationKeys.HOTSPOT_ACTIVATION.name)
    }
}
