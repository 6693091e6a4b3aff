/*
 * Defines how the owned-appliance screen and its presenter talk to each other. The presenter loads
 * data, routes taps on domains and decides when the user may finish. The view renders the lists,
 * dialogs and discover tile, and carries out navigation. Every View method has an empty default
 * body, so an implementation overrides only the calls it handles.
 */
package com.zensavo.modapplianceselection.ui.screens.ownedappliance

import com.zensavo.modapplianceselection.ui.screens.core.BasePresenter
import com.zensavo.modapplianceselection.ui.screens.core.BaseView
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter.AvailableAppliancesAdapter.AppliancesDomainAdapterData
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter.SelectedAppliancesAdapter.SelectedAppliancesAdapterData

interface OwnedApplianceContract {

    /**
     * OwnedAppliancePresenter derives only ENABLE or DISABLE, from how many owned appliances it
     * has cached.
     */
    enum class FinishState {
        ENABLE, DISABLE, INVISIBLE
    }

    interface View : BaseView<Presenter> {

        fun showAppliances(selectedAppliances: List<SelectedAppliancesAdapterData>, domainsItems: List<AppliancesDomainAdapterData>) {}

        fun showNoAppliance() {}

        fun manageButtonFinishState(state: FinishState) {}

        /**
         * The presenter passes true only when it opens a lone domain's selection by itself, so
         * this screen closes behind it.
         */
        fun goToApplianceSelection(domainItem: AppliancesDomainAdapterData, mustCloseCurrentFragment: Boolean = false) {}

        fun goToApplianceSelectionV3(domainItem: AppliancesDomainAdapterData) {}

        fun goToFamilySelection(domainItem: AppliancesDomainAdapterData, mustCloseCurrentFragment: Boolean = false) {}

        fun showLoadingDialog() {}

        fun dismissLoadingDialog() {}

        fun finish(selectedApplianceIds: List<String>) {}

        fun goToDetail(applianceId: String, userApplianceId: String, productId: String?, mustCloseCurrentFragment: Boolean) {}

        fun goToKitchenwareSelection(userApplianceId: String) {}

        fun showSeparator(show: Boolean) {}

        fun showDiscoverTile() {}

        fun dismissDiscoverTile() {}
    }

    interface Presenter: BasePresenter {

        val finishState: FinishState

        fun loadAppliances()

        fun onApplianceGroupClicked(item: AppliancesDomainAdapterData)

        /**
         * An empty list lets the presenter fall back to the ids of every cached owned appliance.
         */
        fun finish(selectedApplianceIds: List<String>)

        fun selectDefaultAppliances()
    }
}
