/*
 * Names an appliance by domain and id; every field is nullable, and capacity defaults to null.
 */
package com.zensavo.modconfiguration.api.repository.model.sharedmodel

data class DefaultAppliance(
    val domain: String?,
    val applianceId: String?,
    val capacity: Capacity? = null
)
