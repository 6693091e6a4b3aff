/*
 * Sets up a screen with no next arrow on the action button and no up button in the action bar, and
 * reports the Congratulations page load. Each time the screen resumes, it passes the
 * imageOrAnimation view, the congratulations raw animation and the CONGRATULATIONS key name to the
 * view model.
 */
package com.zensavo.modpairingiotoverwifi.ui.congratulations

import androidx.appcompat.app.ActionBar
import com.airbnb.lottie.LottieAnimationView
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiFragment
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.OverWifiOverriddenImageAndAnimationKeys
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CongratulationsFragment : OverWifiFragment() {

    /**
     * Koin resolves this with no parameters, and it narrows the inherited view model to
     * CongratulationsViewModel.
     */
    override val viewModel: CongratulationsViewModel by viewModel {
        parametersOf()
    }

    override fun hasNextArrowOnActionButton(): Boolean = false

    override val contentLayoutId: Int
        get() = R.layout.fragment_congratulations

    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.OverWifi.Congratulations

    override fun updateActionBar(actionBar: ActionBar) {
        actionBar.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Because this runs in onResume, the image or animation is set again each time the screen
     * comes back; view!! throws if the fragment has no view.
     */
    override fun onResume() {
        super.onResume()
        // The second parameter keeps its default value
        viewModel.updateImageOrAnimation(
            view!!
                .findViewById(R.id.imageOrAnimation) as LottieAnimationView,
            defaultAnimationResourceId = R.raw.congratulations,
            resourceIdKey = OverWifiOverriddenImageAndAnimationKeys.CONGRATULATIONS.name
        )
    }
}
