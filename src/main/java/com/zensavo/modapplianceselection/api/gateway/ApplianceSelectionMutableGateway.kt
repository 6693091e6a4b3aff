/*
 * Adds two publish methods to the read-only gateway. One receives fully qualified user appliances.
 * The other receives all kitchenware for the user's appliances together with the user's
 * kitchenware records.
 */
package com.zensavo.modapplianceselection.api.gateway

import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.data.selection.FullQualifiedUserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware

interface ApplianceSelectionMutableGateway : ApplianceSelectionGateway {
    fun publishUserAppliancePacket(userAppliances: List<FullQualifiedUserAppliance>)
    fun publishKitchenwarePacket(allKitchenwareByUserAppliances: List<Kitchenware>, userKitchenware: List<UserKitchenware>)
}
