/*
 * Runs the place-product step of over-Wi-Fi pairing and lets the user open a help screen from it.
 * In onStart it passes clicks on the link text view to the view model's transform. It then
 * navigates to the help destination for each item that reaches the returned helpCompletion stream.
 * In onResume it asks the view model to fill the image-or-animation view. The click chain is built
 * again on every start, so nothing from the previous chain is reused.
 */
package com.zensavo.modpairingiotoverwifi.ui.placeproduct

import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.zensavo.modcore.ui.extension.subscribeBy
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotcore.extension.bundleOf
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiFragment
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.OverWifiOverriddenImageAndAnimationKeys
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

internal class PlaceProductFragment : OverWifiFragment() {

    /**
     * Tracking identifier for this page, taken from the shared page-load dictionary rather than
     * computed.
     */
    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.OverWifi.PlaceProduct

    /**
     * Koin is given an empty parameter list, so every constructor argument of the view model must
     * be resolvable from the container's definitions.
     */
    override val viewModel: PlaceProductViewModel by viewModel { parametersOf() }

    override val contentLayoutId: Int
        get() = R.layout.fragment_place_product

    override fun onStart() {
        super.onStart()

        // requireView is safe to call here because onStart runs after the view is created; calling
        // it before then would throw.
        viewModel
            .transform(
                PlaceProductViewModel.Input(
                    helpClicks = requireView().findViewById<AppCompatTextView>(R.id.link).clicks()
                )
            )
            .helpCompletion
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose()
            .subscribeBy(
                onNext = {
                    findNavController().navigate(
                        /* resId = */ R.id.action_placeProductFragment_to_placeProductHelpFragment,
                        /* args = */ bundleOf(
                            "instruction" to R.string.pairingiot_overwifi_placeproduct_help_instructions,
                            "title" to R.string.pairingiot_overwifi_placeproduct_help_title
                        )
                    )
                },

                onError = { Timber.e(it) }
            )
    }

    override fun onResume() {
        super.onResume()

        viewModel.updateImageOrAnimation(
            lottieAnimationView = requireView().findViewById(R.id.imageOrAnimation),
            defaultAnimationResourceId = R.raw.place_product,
            resourceIdKey = OverWifiOverriddenImageAndAnimationKeys.PLACE_PRODUCT.name
        )
    }
}
