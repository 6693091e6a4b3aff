/*
 * Runs the two-step appliance connection screen, first Wi-Fi and then IoT, by binding its layout
 * to ApplianceConnectionViewModel and reacting to that view model's LiveData. onViewCreated
 * registers the observers. Each in-progress event swaps the animation and recolors both indication
 * labels, and each resource-id change rewrites the matching label text. onStart passes the
 * fragment's scopeProvider to the view model, which launches the connection. onResume asks the
 * view model to set the image or animation for the first step.
 */
package com.zensavo.modpairingiotoverwifi.ui.applianceconnection

import com.zensavo.modpairingiotcore.extension.IOT_PAIRING_SCOPE_ID
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.RawRes
import androidx.databinding.DataBindingUtil
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotcore.extension.nonNullObserve
import com.zensavo.modpairingiotcore.extension.setAnimationAndPlay
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.databinding.FragmentApplianceConnectionBinding
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiFragment
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.OverWifiOverriddenImageAndAnimationKeys
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.OverWifiOverriddenImageAndAnimationKeys.APPLIANCE_CONNECTION_1
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.OverWifiOverriddenImageAndAnimationKeys.APPLIANCE_CONNECTION_2
import kotlinx.android.synthetic.main.fragment_appliance_connection.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ApplianceConnectionFragment : OverWifiFragment() {

    /**
     * Koin resolves the view model with IOT_PAIRING_SCOPE_ID as its parameter, so it works inside
     * the shared IoT pairing scope.
     */
    override val viewModel: ApplianceConnectionViewModel by viewModel { parametersOf(IOT_PAIRING_SCOPE_ID) }

    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.OverWifi.ApplianceConnection

    override fun inflateContent(inflater: LayoutInflater, containerView: ViewGroup) {
        // attachToParent is true, so the inflated layout is added straight into containerView and
        // the binding needs no further attaching.
        val fragmentBinding = DataBindingUtil.inflate<FragmentApplianceConnectionBinding>(inflater, contentLayoutId, containerView, true)
        fragmentBinding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wi-Fi step: the step-one animation plays, the Wi-Fi label uses the main color and the
        // IoT label uses the medium color. The Unit payload is ignored, so every emission runs
        // this.
        viewModel.isWifiConnectionInProgress.nonNullObserve(this) {
            updateTextColorAndImage(APPLIANCE_CONNECTION_1, R.raw.appliance_connection_step1, R.attr.gs_content_color_main,
                    R.attr.gs_content_color_medium)
        }
        // IoT step: the step-two animation plays, the Wi-Fi label keeps the main color and the IoT
        // label switches to the accent color.
        viewModel.isIotConnectionInProgress.nonNullObserve(this) {
            updateTextColorAndImage(APPLIANCE_CONNECTION_2, R.raw.appliance_connection_step2, R.attr.gs_content_color_main,
                    R.attr.gs_accent_color_main)
        }
        viewModel.wifiConnectionIndicationResourceId.nonNullObserve(this) {
            // The LiveData carries a string resource id, not text, so it is resolved here against
            // the current context.
            wifiConnectionIndication.text = viewModel.getString(context, it)
        }
        viewModel.iotConnectionIndicationResourceId.nonNullObserve(this) {
            iotConnectionIndication.text = viewModel.getString(context, it)
        }
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start, so the view model is restarted each time the fragment becomes
        // visible again.
        viewModel.start(scopeProvider)
    }

    override fun onResume() {
        super.onResume()

        // Second argument left to its default value
        viewModel.updateImageOrAnimation(imageOrAnimation, defaultAnimationResourceId = R.raw.appliance_connection_step1,
                resourceIdKey = APPLIANCE_CONNECTION_1.name)
    }

    override val contentLayoutId = R.layout.fragment_appliance_connection

    /**
     * Chooses the step animation and applies the two label colors, given as theme attributes,
     * resolved through CharteUtils.
     */
    private fun updateTextColorAndImage(resourceIdDictionaryKey: OverWifiOverriddenImageAndAnimationKeys,
                                        @RawRes resourceIdDefaultValue: Int,
                                        @AttrRes wiFiConnectionTextColorAttr: Int,
                                        @AttrRes iotConnectionIndicationTextColorAttr: Int) {
        // An override registered under the enum's name replaces the bundled raw resource. For
        // example, APPLIANCE_CONNECTION_2 with no override plays R.raw.appliance_connection_step2.
        val animationOverride = viewModel.getAnimationFromKey(resourceIdDictionaryKey.name)

        imageOrAnimation.setAnimationAndPlay(animationOverride ?: resourceIdDefaultValue)

        // When the fragment is detached, the colors are skipped but the animation above has still
        // been set.
        context?.let {
            wifiConnectionIndication.setTextColor(CharteUtils.getColor(it, wiFiConnectionTextColorAttr))
            iotConnectionIndication.setTextColor(CharteUtils.getColor(it, iotConnectionIndicationTextColorAttr))
        }
    }
}
