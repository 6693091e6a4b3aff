/*
 * Android screen for the IoT login prompt that carries out the presenter's calls and sends the
 * user to sign-in. setPresenter must run before onStart, because onStart calls presenter.start()
 * and the lateinit field throws if it is unset. The connection button opens the sign-in activity
 * through the injected navigator, and shows an error dialog when no network is available. The
 * loading state swaps the connection button and the progress bar.
 */
package com.zensavo.cookeat.iot.logincitement

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment

import com.zensavo.cookeat.R
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.moduser.api.network.availability.NetworkAvailabilityListener
import com.zensavo.moduser.ui.navigation.UserNavigator
import com.zensavo.moduser.ui.view.rcu.widget.ErrorDialogFragment

import org.koin.android.ext.android.inject

class IotLogIncitementFragment :
    Fragment(R.layout.fragment_iot_login_incitement),
    IotLogIncitementContract.View {

    private lateinit var presenter: IotLogIncitementContract.Presenter
    internal val userNavigator: UserNavigator by inject()

    override fun setPresenter(presenter: IotLogIncitementContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * Active means the fragment is attached to its activity, which the network callback checks
     * before it builds its dialog.
     */
    override fun isActive(): Boolean = isAdded

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatButton>(R.id.btConnection).setOnClickListener {
            userNavigator.startRcuSignInActivity(
                requireActivity(),
                true,
                getString(R.string.common_settings_loginsignup_title),
                object : NetworkAvailabilityListener {
                    override fun onNetworkNotAvailable() {
                        // getString and childFragmentManager need the fragment attached, so the
                        // dialog is skipped when it is not.
                        if (isActive()) {
                            ErrorDialogFragment.newInstance(
                                getString(R.string.user_network_no_connection_alert_title),
                                getString(R.string.user_network_no_connection_alert_message),
                                getString(R.string.user_network_no_connection_alert_button)
                            ).show(childFragmentManager, TAG)
                        }
                    }
                }
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the logo and instruction are set again each time the fragment
        // becomes visible.
        presenter.start()
    }

    override fun setBrandLogo(drawableId: Int) {
        GSImageLoaderManager.getInstance()
            .loadResource(context, requireView().findViewById<AppCompatImageView>(R.id.ivBrand), drawableId)
    }

    override fun displayInstruction(
        brandName: String,
        applianceCategoryName: String
    ) {
        val instructionView = requireView().findViewById<AppCompatTextView>(R.id.tvPrimaryInstruction)
        // The format arguments go in order: the brand name first, then the appliance category
        // name.
        instructionView.text = getString(
            R.string.common_pairing_wifi_escort_information_label,
            brandName,
            applianceCategoryName
        )
    }

    override fun updateLoadingState(isLoading: Boolean) {
        // While loading, the button is INVISIBLE and keeps its space in the layout; the loader is
        // hidden with GONE, which frees its space.
        if (isLoading) {
            requireView()
                .findViewById<AppCompatButton>(R.id.btConnection).visibility = View.INVISIBLE
            requireView().findViewById<ContentLoadingProgressBar>(R.id.loader).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btConnection).visibility = View.VISIBLE
            requireView().findViewById<ContentLoadingProgressBar>(R.id.loader).visibility = View.GONE
        }
    }

    companion object {
        /**
         * Tag used when showing the error dialog in childFragmentManager; it is a var, so other
         * code can reassign it.
         */
        var TAG: String = IotLogIncitementFragment::class.java.simpleName
    }
}
