/*
 * Turns a server Kitchenware into the UserKitchenware record that links it to one user appliance.
 */
@file:JvmName("KitchenwareKt")

package com.zensavo.modapplianceselection.api.data.remote.kitchenware.model

import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware

/**
 * Throws if the key is null or no appliance group can be found. A missing isSelectable becomes
 * false.
 */
fun Kitchenware.toUserKitchenware(userApplianceId: String): UserKitchenware =
   UserKitchenware(
           kitchenwareKey = key!!,
           userApplianceId = userApplianceId,
           applianceGroupId = getApplianceGroupId()!!,
           isSelectable = isSelectable ?: false
   )
