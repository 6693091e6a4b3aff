/*
 * Pairs a presenter, started with a database-save flag and later stopped, with a view that ends
 * the screen with new user appliance ids or chosen appliances.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity

interface ApplianceSelectionV3Contract {
    interface Presenter {
        fun start(isSelectionWithDatabaseSave: Boolean)
        fun stop()
    }

    interface View {
        data class Appliance(val id: String, val capacity: ApplianceCapacity?)

        fun finishWithNewUserAppliances(userAppliancesIds: List<String>)
        fun finishWithAppliancesSelection(appliances: List<Appliance>)
    }
}
