/*
 * Shows the screen for joining the appliance's hotspot and drives that step through
 * HotspotConnectionViewModel. Data binding inflates the content layout into the container the base
 * fragment provides and binds the view model to it. Once the view exists the status text is filled
 * in. Each onStart subscribes to the connection Completable and each onResume refreshes the
 * animation. A failed connection passes the hotspot error key to onError, while completion calls
 * onFinish.
 */
package com.zensavo.modpairingiotoverwifi.ui.hotspotconnection

import com.zensavo.modpairingiotcore.extension.IOT_PAIRING_SCOPE_ID
import org.koin.core.parameter.parametersOf
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil

import com.airbnb.lottie.LottieAnimationView
import com.zensavo.modcore.ui.extension.subscribeBy
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.databinding.FragmentHotspotConnectionBinding
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiFragment
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.OverWifiOverriddenImageAndAnimationKeys

import io.reactivex.android.schedulers.AndroidSchedulers

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

internal class HotspotConnectionFragment : OverWifiFragment() {
    /**
     * Resolved through Koin, with IOT_PAIRING_SCOPE_ID passed as the construction parameter.
     */
    override val viewModel: HotspotConnectionViewModel by viewModel { parametersOf(IOT_PAIRING_SCOPE_ID) }
    override val dataTrackingPageLoad = PairingIotPageLoad.OverWifi.HotspotConnection
    override val contentLayoutId: Int = R.layout.fragment_hotspot_connection

    override fun inflateContent(inflater: LayoutInflater, containerView: ViewGroup) {
        // attachToParent is true, so the inflated layout is added to containerView here and
        // nothing needs returning.
        val binding =
            DataBindingUtil.inflate<FragmentHotspotConnectionBinding>(
                inflater,
                contentLayoutId,
                containerView,
                true
            )
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root view is set by the time onViewCreated runs, so the non-null assertion holds
        // here.
        val connectionMessage = this.view!!.findViewById<AppCompatTextView>(R.id.connectionMessage)
        connectionMessage.text = viewModel.getString(
            context,
            R.string.pairingiot_overwifi_hotspotconnection_connection_in_progress
        )
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so coming back to the started state begins a fresh connection
        // attempt; observeOn moves the error and completion handlers to the main thread before
        // they call onError or onFinish.
        viewModel.connectToDevice()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose()
            .subscribeBy(
                onError = {
                    Timber.e(it, "Connection to the device failed")
                    onError(ErrorPageKeys.HOTSPOT_CONNECTION_ERROR.key)
                },
                onComplete = {
                    Timber.d("Connection to the device succeeded")
                    onFinish()
                }
            )
    }

    override fun onResume() {
        super.onResume()

        // Redone on each resume, passing the bundled hotspot_connection animation as the default
        // alongside the HOTSPOT_CONNECTION override key.
        val imageOrAnimation = view!!.findViewById<LottieAnimationView>(R.id.imageOrAnimation)
        viewModel.updateImageOrAnimation(
            lottieAnimationView = imageOrAnimation,
            defaultAnimationResourceId = R.raw.hotspot_connection,
            resourceIdKey = OverWifiOverriddenImageAndAnimationKeys.HOTSPOT_CONNECTION.name
        )
    }
}
