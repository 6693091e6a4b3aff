/*
 * Defines the view and presenter pair for the pairing-incitement screen: the presenter pushes
 * brand and category text and footer states into the view, then asks it to start pairing or close.
 */
package com.zensavo.cookeat.iot.pairingincitement

import com.zensavo.cookeat.base.BasePresenter
import com.zensavo.cookeat.base.BaseView
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance

interface IotPairingIncitementContract {

    interface View : BaseView<Presenter> {

        fun setBrandLogo(drawableResourceId: Int)

        fun displayTitle(applianceCategoryName: String)

        fun displayInstruction(brandName: String, applianceCategoryName: String)

        fun displayPairingButtonLabel(applianceCategoryName: String)

        /**
         * The fragment hides the do-not-ask-again elements whenever isLoading is true, whatever
         * the availability flag says.
         */
        fun updateFooterElementsVisibility(doNotAskAgainAvailability: Boolean, isLoading: Boolean)

        fun startPairing(appliance: Appliance, applianceCategoryName: String)

        fun finish()
    }

    interface Presenter : BasePresenter {

        fun onClickDoNotAskAgain()

        fun onClickStartPairing()

        fun onStop()
    }
}
