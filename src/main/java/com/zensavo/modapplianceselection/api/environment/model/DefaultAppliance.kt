/*
 * Pairs an appliance id with an optional capacity, which is null when omitted.
 */
package com.zensavo.modapplianceselection.api.environment.model

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity

data class DefaultAppliance(
    val applianceId: String,
    val capacity: ApplianceCapacity? = null
)
