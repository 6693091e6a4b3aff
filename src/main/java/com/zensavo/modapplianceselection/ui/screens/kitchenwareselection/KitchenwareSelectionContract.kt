package com.zensavo.modapplianceselection.ui.screens.kitchenwareselection

import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.ui.screens.core.BasePresenter
import com.zensavo.modapplianceselection.ui.screens.core.BaseView
import com.zensavo.modapplianceselection.ui.screens.kitchenwareselection.adapter.KitchenwareSelectionAdapter

/**
 * Ties the kitchenware screen's presenter to its view, so each side is called only through these
 * methods.
 */
interface KitchenwareSelectionContract {

    interface Presenter : BasePresenter {

        /**
         * Use case to get list of all kitchenware provided of the appliance
         * with isFav attribute setting to true if it is present in User Kitchenware
         */
        fun loadKitchenware()

        /**
         * Use case to add [Kitchenware] to the user kitchenware
         *
         * @param kitchenwareToAdd list with [Kitchenware] to be added to the user kitchenware
         */
        fun updateUserKitchenware(kitchenwareToAdd: List<Kitchenware>)
    }

    /**
     * Loading state, results and errors each have their own call; the view decides how they
     * combine on screen.
     */
    interface View : BaseView<Presenter> {

        /**
         * Display a list with [com.zensavo.modapplianceselection.ui.screens.kitchenwareselection.adapter.KitchenwareSelectionAdapter.KitchenwareSelectionAdapterData]
         *
         * @param appliancesWareItems list of kitchenware items to display
         */
        fun showKitchenware(appliancesWareItems : List<KitchenwareSelectionAdapter.KitchenwareSelectionAdapterData>)

        /**
         * Show error on the UI
         */
        fun showLoadingError()

        /**
         * Set visibility of the loading progress bar
         *
         * @param isLoading toggle visibility of the progress bar
         */
        fun setLoadingState(isLoading: Boolean)

        /**
         * Finish the screen
         *
         * @param applianceId appliance identifier on the user profile
         */
        fun finish(applianceId: String?)

        /**
         * Runs the given calls on this view only while it is active.
         */
        fun withActiveView(action: View.() -> Unit) {
            if (isActive()) action()
        }
    }
}
