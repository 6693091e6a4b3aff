/*
 * Builds a UserAppliance from a DefaultAppliance, passing applianceId and capacity in that order.
 */
package com.zensavo.modapplianceselection.api.environment.model

import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance

fun DefaultAppliance.toUserAppliance() = UserAppliance(
    applianceId,
    capacity
)
