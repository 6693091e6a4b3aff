/*
 * Hosts the appliance naming step. It inflates a data-bound layout wired to ChooseNameViewModel
 * and fills the name field with any nickname the view model already holds. It finishes the step
 * when the keyboard Done action is pressed on non-blank text. On each resume it refreshes the
 * illustration, which can be overridden through the CHOOSE_NAME key.
 */
package com.zensavo.modpairingiotoverwifi.ui.choosename

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.DataBindingUtil

import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotcore.extension.setRightTintedDrawable
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.databinding.FragmentChooseNameBinding
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiFragment
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.OverWifiOverriddenImageAndAnimationKeys

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChooseNameFragment : OverWifiFragment() {

    /**
     * Resolved through Koin with no extra parameters, and only on the first read of viewModel.
     */
    private val viewModelDelegate: Lazy<ChooseNameViewModel> = viewModel { parametersOf() }
    override val viewModel: ChooseNameViewModel get() = viewModelDelegate.value

    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.OverWifi.ChooseName
    override val contentLayoutId = R.layout.fragment_choose_name

    override fun inflateContent(inflater: LayoutInflater, containerView: ViewGroup) {
        // attachToParent is true, so the content goes straight into containerView. The binding is
        // only used here to hand over the view model.
        val binding = DataBindingUtil.inflate<FragmentChooseNameBinding>(inflater, contentLayoutId, containerView, true)
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatEditText>(R.id.applianceNameEdition).setRightTintedDrawable(
                R.drawable.ic_text,
                R.attr.gs_accent_color_main
        )

        // Restores a name the view model already holds; null or empty leaves the field as the
        // layout defines it.
        viewModel.applianceNickname.let {
            if (!it.isNullOrEmpty()) {
                requireView().findViewById<AppCompatEditText>(R.id.applianceNameEdition).setText(it)
            }
        }

        // Other IME actions return false so default handling still runs.
        requireView().findViewById<AppCompatEditText>(R.id.applianceNameEdition).setOnEditorActionListener { textView, actionId, _ ->
            return@setOnEditorActionListener if (actionId != EditorInfo.IME_ACTION_DONE) {
                false
            } else {
                // Done is always consumed. For "  " the trimmed text is empty, so the keyboard
                // stays open and the step does not finish.
                textView.text?.trim()?.let { nonEmptyString ->
                    if (nonEmptyString.isNotEmpty()) {
                        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                ?.hideSoftInputFromWindow(textView.windowToken, 0)
                        // The trimmed field text is not passed here; the view model works from its
                        // own stored state.
                        viewModel.onPairingStepFinish()
                    }
                }
                true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateImageOrAnimation(
                requireView().findViewById(R.id.imageOrAnimation),
                R.drawable.img_choose_name,
                null,
                OverWifiOverriddenImageAndAnimationKeys.CHOOSE_NAME.name
        )

    }
}
