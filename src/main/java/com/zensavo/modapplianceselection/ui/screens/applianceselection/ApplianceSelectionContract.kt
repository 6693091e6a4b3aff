/*
 * Defines the view and presenter pair for the appliance selection screen. The view shows or hides
 * a loading dialog, and shows either the available and user appliance lists or an empty state.
 * After a product is deleted, the view returns a Single that yields how to continue. finish then
 * closes with that result and the selected appliance id. The presenter takes the appliance picked
 * for adding.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection

import com.zensavo.modapplianceselection.ui.screens.applianceselection.adapter.ApplianceSelectionAdapter
import com.zensavo.modapplianceselection.ui.screens.core.BasePresenter
import com.zensavo.modapplianceselection.ui.screens.core.BaseView
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface

import io.reactivex.Single

interface ApplianceSelectionContract {
    interface View: BaseView<Presenter> {
        fun showLoadingDialog()
        fun dismissLoadingDialog()

        fun showAppliances(availableAppliances: List<ApplianceSelectionAdapter.ApplianceSelectionAdapterData>,
                           userAppliances: List<ApplianceSelectionAdapter.ApplianceSelectionAdapterData>)

        fun showNoAppliance()
        /**
         * productId may be null; the Single yields the ProductChangePostRedirection that is later
         * passed to finish.
         */
        fun notifyProductDeletion(userApplianceId: String, productId: String?): Single<ApplianceSelectionEditionInterface.ProductChangePostRedirection>
        fun finish(postRedirection: ApplianceSelectionEditionInterface.ProductChangePostRedirection, selectedApplianceId: String)
    }

    interface Presenter: BasePresenter {
        fun addUserAppliance(adapterAppliance: ApplianceSelectionAdapter.ApplianceSelectionAdapterData)
    }
}
