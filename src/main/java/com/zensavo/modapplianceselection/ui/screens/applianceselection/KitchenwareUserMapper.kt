/*
 * Maps each kitchenware to a user kitchenware tied to the new user appliance's id, which it reads
 * through the AddUserApplianceFunction given at construction.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection

import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.toUserKitchenware
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware

internal class KitchenwareUserMapper(private val addFunction: AddUserApplianceFunction)
    : (Kitchenware) -> UserKitchenware {

    /**
     * The id is read on each call, not captured when the mapper is built.
     */
    override fun invoke(kitchenware: Kitchenware): UserKitchenware =
            kitchenware.toUserKitchenware(addFunction.newUserAppliance.id)
}
