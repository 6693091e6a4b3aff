/*
 * Error screen shown after the third failed appliance connection. It gets its view model lazily
 * from Koin and gives the base error fragment a page-load tracking value and its own content
 * layout. Each time the screen resumes, it sets the image or animation view through the view
 * model.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.threetimes

import androidx.annotation.LayoutRes
import com.airbnb.lottie.LottieAnimationView
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiErrorFragment
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.OverWifiOverriddenImageAndAnimationKeys
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ApplianceConnectionThreeTimesErrorFragment : OverWifiErrorFragment() {

    override val viewModel by viewModel<ApplianceConnectionThreeTimesErrorViewModel> {
        parametersOf("IOT_PAIRING")
    }

    /**
     * Page-load tracking value this screen exposes to the base fragment, specific to the
     * three-failures case.
     */
    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.OverWifi.Error.ApplianceConnection.ThreeTimes

    override val contentLayoutId: Int
        @LayoutRes
        get() = R.layout.fragment_appliance_connection_error_three_times

    /**
     * Runs on every resume rather than once, so the image or animation is applied again whenever
     * the screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        val animationView = requireView().findViewById<LottieAnimationView>(R.id.imageOrAnimation)
        // Passes the Lottie view, a drawable resource, null and the enum constant's name as the
        // key, so renaming the constant changes the key text.
        viewModel.updateImageOrAnimation(animationView,
            R.drawable.img_appliance_connection_error_iot,
            null,
            OverWifiOverriddenImageAndAnimationKeys.APPLIANCE_CONNECTION_ERROR_THREE_TIMES.name)
    }
}
