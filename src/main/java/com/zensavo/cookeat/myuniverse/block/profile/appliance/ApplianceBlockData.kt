/*
 * Bundles the per-appliance display data with the click listener for binding.
 */
package com.zensavo.cookeat.myuniverse.block.profile.appliance

data class ApplianceBlockData(
        val userAppliances: List<ApplianceBlockApplianceData>,
        val applianceBlockClickListener: ApplianceBlockClickListener
)
