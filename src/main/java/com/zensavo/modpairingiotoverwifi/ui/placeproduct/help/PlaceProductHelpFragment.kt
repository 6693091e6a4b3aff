/*
 * Shows the help page for the place-product step. The back arrow of the activity's toolbar pops
 * this fragment off the navigation back stack. On each resume a static image is loaded instead of
 * an animation. Page-load tracking reports Unknown for this screen.
 */
package com.zensavo.modpairingiotoverwifi.ui.placeproduct.help

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiFragment
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.OverWifiOverriddenImageAndAnimationKeys
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class PlaceProductHelpFragment : OverWifiFragment() {

    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.Unknown

    override val viewModel: PlaceProductHelpViewModel by viewModel { parametersOf() }

    override val contentLayoutId: Int
        get() = R.layout.fragment_place_product_help

    /**
     * The toolbar belongs to the activity, not this fragment's layout. If the activity is null or
     * has no such toolbar, the safe calls skip it and no listener is set. Setting a listener
     * replaces any navigation listener already on that toolbar.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity
            ?.findViewById<Toolbar>(R.id.toolbar)
            ?.setNavigationOnClickListener { findNavController().popBackStack() }
    }

    override fun onResume() {
        super.onResume()

        // This passes defaultImageResourceId where the parent screen passes an animation id, and
        // it uses the PLACE_PRODUCT_HELP constant's name as the key.
        viewModel.updateImageOrAnimation(
            lottieAnimationView = requireView().findViewById(R.id.imageOrAnimation),
            defaultImageResourceId = R.drawable.img_place_product_help,
            resourceIdKey = OverWifiOverriddenImageAndAnimationKeys.PLACE_PRODUCT_HELP.name
        )
    }
}
