/*
 * Capacity of an owned appliance; quantity and unit can each be null.
 */
package com.zensavo.modapplianceselection.api.gateway

data class OwnedApplianceCapacity(
    val quantity: Number?,
    val unit: String?
)
