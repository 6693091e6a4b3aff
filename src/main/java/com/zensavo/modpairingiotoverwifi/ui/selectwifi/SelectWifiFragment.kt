/*
 * Shows the Wi-Fi selection page, with a network name field and a password field whose eye icon
 * can be tapped, and binds the page to SelectWifiViewModel. Two sources lead to the network list
 * screen, and both end in goToSelectAnotherWifi. The first is the view model's shouldGoToList
 * event, observed in onViewCreated. The second is clicks on the select-another-network button,
 * which go through viewModel.transform in onStart.
 */
package com.zensavo.modpairingiotoverwifi.ui.selectwifi

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.zensavo.modcore.extension.nonNullObserve
import com.zensavo.modcore.ui.extension.subscribeBy
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotcore.extension.bundleOf
import com.zensavo.modpairingiotcore.extension.setRightTintedDrawable
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.databinding.FragmentSelectWifiBinding
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiFragment
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SelectWifiFragment : OverWifiFragment() {

    override val viewModel: SelectWifiViewModel by viewModel()
    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.OverWifi.SelectWifi
    override val contentLayoutId: Int
        get() = R.layout.fragment_select_wifi

    /**
     * Starts true, so the first tap on the eye flips it to false and masks the text with the
     * ic_eye icon; each later tap alternates between plain text with ic_eye_none and masked text
     * with ic_eye.
     */
    private var shouldShowPassword: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a true value navigates; the view model raises this event on its first resume when
        // the stored network name is blank or not among the known networks.
        viewModel.shouldGoToList.nonNullObserve(this) { shouldGoToSsidList ->
            if (shouldGoToSsidList) {
                goToSelectAnotherWifi()
            }
        }
        requireView().findViewById<AppCompatEditText>(R.id.wifiNameEditable).setRightTintedDrawable(
            R.drawable.ic_text,
            R.attr.gs_accent_color_main)
        requireView().findViewById<AppCompatEditText>(R.id.password).setRightTintedDrawable(
            R.drawable.ic_eye,
            R.attr.gs_accent_color_main)

        requireView().findViewById<AppCompatEditText>(R.id.password).apply {
            // Toggles password visibility when the right drawable is tapped
            setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        val xPosition = motionEvent.rawX
                        // The threshold is the field's right edge minus the width of the right
                        // compound drawable (index 2 of compoundDrawables); with right at 500 and
                        // a 48-wide icon it is 452, so a release at x 460 toggles and one at 400
                        // does not.
                        val widthOfRightDrawable =
                            this@apply.right - this@apply.compoundDrawables[2].bounds.width()
                        if (xPosition >= widthOfRightDrawable) {
                            shouldShowPassword = !shouldShowPassword
                            if (shouldShowPassword) {
                                requireView().findViewById<AppCompatEditText>(R.id.password).setRightTintedDrawable(
                                    R.drawable.ic_eye_none,
                                    R.attr.gs_accent_color_main)
                                // Clearing the transformation method shows the characters as
                                // typed.
                                requireView().findViewById<AppCompatEditText>(
                                    R.id.password).transformationMethod = null
                            } else {
                                requireView().findViewById<AppCompatEditText>(R.id.password).setRightTintedDrawable(
                                    R.drawable.ic_eye,
                                    R.attr.gs_accent_color_main)
                                requireView().findViewById<AppCompatEditText>(
                                    R.id.password).transformationMethod =
                                    PasswordTransformationMethod()
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the field still handles the
                    // touch itself, for example for focus and cursor placement.
                    return false
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()

        // A new Input is built on every start, so the click stream is created again after each
        // stop; autoDispose ends the subscription, and errors are only logged.
        val output = viewModel.transform(
            SelectWifiViewModel.Input(
                requireView().findViewById<AppCompatButton>(R.id.selectAnotherWifiNetwork).clicks()
            )
        )
        output.goToListCompletion
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose()
            .subscribeBy(
                onError = { throwable -> Timber.e(throwable) },
                onNext = { goToSelectAnotherWifi() })
    }

    private fun goToSelectAnotherWifi() {
        // Passes string resource ids rather than text under the instruction and title keys,
        // leaving the list screen to resolve them.
        findNavController().navigate(
            R.id.action_selectWifiFragment_to_selectWifiListFragment,
            bundleOf(
                "instruction" to R.string.pairingiot_overwifi_selectwifi_list_instruction,
                "title" to R.string.pairingiot_overwifi_selectwifi_list_title))
    }

    /**
     * Inflates into containerView with attach set to true and hands the view model to the binding
     * so the layout's binding expressions can reach it.
     */
    override fun inflateContent(inflater: LayoutInflater, containerView: ViewGroup) {
        val binding: FragmentSelectWifiBinding =
            DataBindingUtil.inflate(inflater, contentLayoutId, containerView, true)
        binding.viewModel = viewModel
    }
}
