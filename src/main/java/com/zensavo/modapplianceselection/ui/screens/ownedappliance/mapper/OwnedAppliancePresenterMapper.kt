/*
 * Converts owned-appliance data between layers. Remote records become UserAppliance values, a
 * UserAppliance joined with its Appliance becomes an OwnedAppliance, and that becomes the row data
 * the selected-appliances adapter shows.
 */
package com.zensavo.modapplianceselection.ui.screens.ownedappliance.mapper

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.api.data.selection.FullQualifiedUserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.gateway.OwnedApplianceCapacity
import com.zensavo.modapplianceselection.api.gateway.OwnedApplianceRemote
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter.SelectedAppliancesAdapter
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.model.OwnedAppliance

/**
 * Capacity is always wrapped here, even when both quantity and unit are null.
 */
internal fun UserAppliance.toOwnedAppliance(appliance: Appliance): OwnedAppliance {
    return OwnedAppliance(
        appliance,
        id ,
        productId,
        OwnedApplianceCapacity(selectedCapacity?.quantity, selectedCapacity?.unit),
        nickname
    )
}

internal fun OwnedApplianceRemote.toUserAppliance(): UserAppliance {
    val capacity = selectedCapacity
    return UserAppliance(
        applianceId,
        if (capacity?.quantity != null && capacity.unit != null) {
            // Capacity is kept only when quantity and unit are both present, and the check above
            // is what the !! rely on. The quantity becomes a Float, so 7 turns into 7.0f.
            ApplianceCapacity(capacity.quantity!!.toFloat(), capacity.unit!!)
        } else null,
        nickname,
        productId
    )
}

internal fun List<OwnedApplianceRemote>.toUserAppliancesMap(): Map<String, UserAppliance> {
    // Records that share a productId collapse to the first one in list order, and an empty list
    // gives an empty map.
    return this.groupBy { it.productId }
        .map { it.key to it.value.first().toUserAppliance() }
        .toMap()
}

/**
 * Only the capacity quantity reaches the adapter, and its unit is dropped.
 */
internal fun OwnedAppliance.toSelectedAppliancesAdapterDataAppliance(): SelectedAppliancesAdapter.SelectedAppliancesAdapterDataAppliance {
    return SelectedAppliancesAdapter.SelectedAppliancesAdapterDataAppliance(
        appliance.id,
        userApplianceId,
        productId,
        appliance.name,
        nickname,
        appliance.getThumbs(),
        appliance.applianceGroup?.id,
        this.selectedCapacity?.quantity
    )
}

internal fun FullQualifiedUserAppliance.toOwnedAppliance(): OwnedAppliance {
    return userAppliance.toOwnedAppliance(appliance)
}
