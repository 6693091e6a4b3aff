package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance

import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionCapacityModel

/**
 * Appliance tab contract
 */
interface ApplianceSelectionV3ApplianceContract {
    interface View {

        /**
         * Check if the view is still active
         */
        fun isActive(): Boolean

        /**
         * Scroll horizontally the carousel by the given offset
         */
        fun scrollCarousel(x: Int)

        /**
         * Show the given appliance capacities
         * @return true if capacities are displayed, else return false
         */
        fun showCapacitiesDialog(
            capacities: List<ApplianceSelectionCapacityModel>,
            selectedApplianceId: String,
            selectedTransitionData: ApplianceSelectionV3AppliancePresenter.ApplianceTransitionData?
        ): Boolean

        /**
         * Show the discover button
         */
        fun showDiscover()

        /**
         * Hide discover button
         */
        fun hideDiscover()
    }

    /**
     * Every selection path ends with one NewData.Appliance packet on the bus; the presenter holds
     * no selection state of its own.
     */
    interface Presenter {

        /**
         * Init Presenter
         */
        fun start()

        /**
         * Called when a appliance is selected
         */
        fun onApplianceSelected(
            applianceId: String,
            selectedTransitionData: ApplianceSelectionV3AppliancePresenter.ApplianceTransitionData?
        )

        /**
         * Called when a capacity is selected
         */
        fun onCapacitySelected(
            selectedCapacity: ApplianceSelectionCapacityModel,
            selectedApplianceId: String,
            selectedTransitionData: ApplianceSelectionV3AppliancePresenter.ApplianceTransitionData?
        )

        /**
         * Called when a appliance is clicked. Scrolls the carousel toward the side of the clicked item.
         * The scroll offset is the quarter of the carousel width
         */
        fun onApplianceClicked(position: Int, firstVisiblePosition: Int, lastVisiblePosition: Int, itemsCount: Int, carouselWidth: Int)

        /**
         * Called when the discover button is clicked
         */
        fun onDiscoverClicked()
    }
}
