/*
 * Owned appliance record: both ids are required, capacity and nickname can be null, and
 * kitchenwareKeys defaults to empty.
 */
package com.zensavo.modapplianceselection.api.gateway

data class OwnedApplianceRemote(
    val applianceId: String,
    val productId: String,
    val selectedCapacity: OwnedApplianceCapacity?,
    val nickname: String? = null,
    val kitchenwareKeys: List<String> = listOf()
)
