/*
 * Shows the waiting screen while the account and the appliance are being paired. The content
 * layout is inflated through data binding with the view model attached, and the description text
 * is set once the view exists. A rotating spinner is shown from onResume and hidden again in
 * onPause, so it only runs while the fragment is in the foreground.
 */
package com.zensavo.modpairingiotwithwebview.ui.pairaccountwithappliance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotwithwebview.R
import com.zensavo.modpairingiotwithwebview.databinding.FragmentPairAccountWithApplianceBinding
import com.zensavo.modpairingiotwithwebview.ui.AbsWithWebViewBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * This fragment waits for the pairing between the user's account and the appliance.
 */
class PairAccountWithApplianceFragment : AbsWithWebViewBaseFragment() {

    override val viewModel: PairAccountWithApplianceViewModel by viewModel()

    override val contentLayoutId: Int
        get() = R.layout.fragment_pair_account_with_appliance
    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.Unknown

    override fun inflateContent(inflater: LayoutInflater, containerView: ViewGroup) {
        // attachToParent is true, so the inflated views go straight into containerView and the
        // binding does not need to be added again.
        val binding = DataBindingUtil.inflate<FragmentPairAccountWithApplianceBinding>(
                inflater,
                contentLayoutId,
                containerView,
                true)

        // Binding expressions in the layout only see the view model once this assignment has been
        // made.
        binding.viewModel = viewModel
    }

    /**
     * Set in onViewCreated and read in onResume, which the fragment lifecycle always calls later,
     * so the lateinit is initialized before use.
     */
    private lateinit var spinnerAnimation: Animation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        spinnerAnimation = AnimationUtils.loadAnimation(context, R.anim.spinner_rotate)

        // Set description text
        val description = requireView().findViewById<TextView>(R.id.description)
        description.text = viewModel.getString(context, R.string.pairingiot_screenfull_waitingscreen_description)
    }

    override fun onResume() {
        super.onResume()
        // Restarted on every resume, because onPause cancels the animation and hides the spinner.
        startAnimation()
    }

    override fun onPause() {
        super.onPause()
        stopAnimation()
    }

    // region Spinner Animation
    private fun startAnimation() {
        // requireView throws when the fragment has no view, so this must only be called between
        // onViewCreated and onDestroyView, as onResume and onPause are.
        requireView().findViewById<ImageView>(R.id.spinner).apply {
            visibility = View.VISIBLE
            startAnimation(spinnerAnimation)
        }
    }

    private fun stopAnimation() {
        requireView().findViewById<ImageView>(R.id.spinner).apply {
            // animation is null if nothing was started, hence the ?. call; it is cancelled before
            // hiding so the rotation does not keep running.
            animation?.cancel()
            visibility = View.GONE
        }
    }
    // endregion

}
