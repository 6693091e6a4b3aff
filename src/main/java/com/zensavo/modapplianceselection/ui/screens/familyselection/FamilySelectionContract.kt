/*
 * Defines what the family selection screen and its presenter must offer each other: the view
 * receives family rows or a no-appliance signal, and the presenter is started and stopped through
 * BasePresenter.
 */
package com.zensavo.modapplianceselection.ui.screens.familyselection

import com.zensavo.modapplianceselection.ui.screens.core.BasePresenter
import com.zensavo.modapplianceselection.ui.screens.core.BaseView
import com.zensavo.modapplianceselection.ui.screens.familyselection.adapter.FamilySelectionAdapter

/**
 * Specifies the contract between the view and the presenter.
 */
interface FamilySelectionContract {
    interface View : BaseView<Presenter> {
        fun showAppliances(appliancesFamilies: List<FamilySelectionAdapter.AppliancesFamilyAdapterData>)
        /**
         * Called by the presenter when loading appliances fails.
         */
        fun showNoAppliance()
    }

    interface Presenter : BasePresenter
}
