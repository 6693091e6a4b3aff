/*
 * Prepares the app and the Koin-held APIs for weighing tests. It signs in with an owned appliance
 * and adds the scale kitchenware to that single appliance. It then waits until the recipes API
 * reports weighing as available and turns Bluetooth on with the scale already paired. Finally it
 * returns a scale device whose displayed lines are appended to the caller's list.
 */
package com.zensavo.cookeat.weighing

import com.zensavo.cookeat.AppStart
import com.zensavo.host.KitchenScaleDevice
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modrecipes.api.RecipesApi
import org.koin.core.context.GlobalContext

/** The weighing jobs' start: the app started (AppStart) for a user with a Cookeo, the connected scale at hand. */
object WeighingStart {

    /**
     * Started with a Cookeo, the connected scale declared for it, Bluetooth on, the scale paired before and at hand; what
     * its own screen shows goes to [shown].
     */
    fun withScale(shown: MutableList<String>): KitchenScaleDevice {
        AppStart.withCookeo()
        val koin = GlobalContext.get().koin
        val appliances = koin.get<ApplianceSelectionApi>()
        // single() throws unless the user has exactly one appliance.
        val cookeo = appliances.getUserAppliances().blockingGet().single()
        appliances.addUserKitchenwareList(listOf(UserKitchenware("KW_SCALE", cookeo.id, "APPLIANCE_GROUP_15", true))).blockingAwait()
        AppStart.until { koin.get<RecipesApi>().weighingConfiguration!!.isAvailable }
        AppStart.withBluetooth(pairedBefore = "KITCHEN_SCALE")
        return KitchenScaleDevice { shown += it }
    }
}
