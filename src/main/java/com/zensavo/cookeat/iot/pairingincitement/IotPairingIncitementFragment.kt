/*
 * Implements the contract's view as a fragment that renders whatever strings and visibility states
 * the presenter pushes, and routes the two button taps back to it. Its onStart and onStop are
 * forwarded so the presenter refreshes the screen on each start and cancels pending work on each
 * stop. The presenter must be attached through setPresenter before onStart or any tap, since those
 * paths dereference it. Pairing itself is handed to the injected IotHelper together with the host
 * activity.
 */
package com.zensavo.cookeat.iot.pairingincitement

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zensavo.cookeat.R
import com.zensavo.cookeat.utils.IotHelper
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modimageloader.api.GSImageLoaderManager

import kotlinx.android.synthetic.main.fragment_iot_pairing_incitement.*

import org.koin.android.ext.android.inject

/**
 * Screen inviting the user to pair their appliance over Wi-Fi,
 * optionally letting them decline being asked again.
 */
class IotPairingIncitementFragment : Fragment(R.layout.fragment_iot_pairing_incitement), IotPairingIncitementContract.View {

    /**
     * Assigned by the presenter's init block; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: IotPairingIncitementContract.Presenter
    private val iotHelper by inject<IotHelper>()

    override fun setPresenter(presenter: IotPairingIncitementContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * The presenter checks this before touching the view from async callbacks, so nothing is
     * rendered into a detached fragment.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btPairing.setOnClickListener { presenter.onClickStartPairing() }
        btDoNotAskAgain.setOnClickListener { presenter.onClickDoNotAskAgain() }
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun setBrandLogo(drawableResourceId: Int) {
        // A null context here is passed straight through to the image loader.
        GSImageLoaderManager.getInstance().loadResource(context, ivBrand, drawableResourceId)
    }

    override fun displayTitle(applianceCategoryName: String) {
        tvTitle.text = getString(R.string.common_pairing_wifi_escort_not_associated_label, applianceCategoryName)
    }

    override fun displayInstruction(brandName: String, applianceCategoryName: String) {
        tvInstruction.text = getString(
                R.string.common_pairing_wifi_escort_information_label,
                brandName,
                applianceCategoryName
        )
    }

    override fun displayPairingButtonLabel(applianceCategoryName: String) {
        btPairing.text = getString(R.string.common_pairing_wifi_escort_associate_button, applianceCategoryName)
    }

    override fun updateFooterElementsVisibility(doNotAskAgainAvailability: Boolean, isLoading: Boolean) {
        // INVISIBLE keeps the pairing button's space so the layout does not shift while the loader
        // replaces it.
        if (isLoading) {
            btPairing.visibility = android.view.View.INVISIBLE
            updateDoNotAskAgainElementsVisibility(false)
            loader.visibility = android.view.View.VISIBLE
        } else {
            btPairing.visibility = android.view.View.VISIBLE
            updateDoNotAskAgainElementsVisibility(doNotAskAgainAvailability)
            loader.visibility = android.view.View.GONE
        }
    }

    /**
     * GONE removes both elements from layout, so the footer collapses when the user has already
     * declined.
     */
    private fun updateDoNotAskAgainElementsVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) android.view.View.VISIBLE else android.view.View.GONE
        btDoNotAskAgain.visibility = visibility
        tvPairLaterExplanation.visibility = visibility
    }

    override fun startPairing(appliance: Appliance, applianceCategoryName: String) {
        // A detached fragment has no activity, so the call is skipped; the callback finishes that
        // same activity once the helper reports that pairing has started.
        activity?.let {
            iotHelper.startPairing(
                context = it,
                appliance = appliance,
                applianceCategoryName = applianceCategoryName,
                onPairingStart = { it.finish() }
            )
        }
    }

    override fun finish() {
        activity?.finish()
    }
}
