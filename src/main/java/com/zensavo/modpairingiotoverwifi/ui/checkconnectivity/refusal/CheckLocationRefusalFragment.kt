/*
 * Shows the screen tracked as the location-refusal page, with a button that opens this app's
 * system settings page and a help link. Click streams go into the view model's transform, which
 * returns two streams; the fragment handles them on the main thread by opening app-details
 * settings or help content. An observer on hasLocationPermissions pops this screen off the back
 * stack once the value is true.
 */
package com.zensavo.modpairingiotoverwifi.ui.checkconnectivity.refusal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.zensavo.modcore.ui.extension.subscribeBy
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotcore.extension.getOrCreateIotPairingScope
import com.zensavo.modpairingiotcore.extension.nonNullObserve
import com.zensavo.modpairingiotcore.help.HelpInterface
import com.zensavo.modpairingiotcore.help.HelpTypeContent
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.databinding.FragmentCheckLocationRefusalBinding
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiFragment
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_check_location_refusal.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

internal class CheckLocationRefusalFragment : OverWifiFragment() {

    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.OverWifi.LocationRefusal

    override val viewModel: CheckLocationRefusalViewModel by viewModel(parameters = { parametersOf() })

    private val helpInterface: HelpInterface by getOrCreateIotPairingScope().inject()

    override val contentLayoutId: Int
        get() = R.layout.fragment_check_location_refusal

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment is the lifecycle owner here, and only a true value acts: it leaves this
        // screen by popping the back stack.
        viewModel.hasLocationPermissions.nonNullObserve(this) { hasPermission ->
            if (hasPermission) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * The inputs are built here, after the view is created, so the view!! calls find a view. Each
     * start calls transform again and subscribes afresh through autoDispose.
     */
    override fun onStart() {
        super.onStart()

        val inputs = CheckLocationRefusalViewModel.Input(
            view!!.goToSettings.clicks(),
            view!!.link.clicks()
        )

        // The destructuring order matters: the first stream is for the settings button and the
        // second is for the help link.
        val (goToSettingsCompletion, helpCompletion) = viewModel.transform(inputs)

        goToSettingsCompletion
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose()
            .subscribeBy(
                onNext = {
                    activity?.let {
                        // The package: URI with this app's package name points
                        // ACTION_APPLICATION_DETAILS_SETTINGS at this app, where the permission
                        // can be granted. activity?.let skips the launch if the fragment has no
                        // activity.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.fromParts("package", it.packageName, null)
                        }
                        it.startActivity(intent)
                    }
                },
                onError = { Timber.e(it) }
            )

        helpCompletion
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose()
            .subscribeBy(
                onNext = {
                    activity?.let {
                        // The help content shown is fixed to the CHECK_LOCATION_REFUSAL type; as
                        // with settings, nothing happens without an activity.
                        helpInterface.showHelpContent(it, HelpTypeContent.CHECK_LOCATION_REFUSAL)
                    }
                },
                onError = {
                    Timber.e(it)
                }
            )
    }

    override fun inflateContent(inflater: LayoutInflater, containerView: ViewGroup) {
        // Inflating with attachToRoot true adds the content straight into containerView. Setting
        // binding.viewModel lets the layout read the view model's fields.
        val binding: FragmentCheckLocationRefusalBinding =
            DataBindingUtil.inflate(inflater, contentLayoutId, containerView, true)

        binding.viewModel = viewModel
    }
}
