/*
 * Holds an appliance's image sources: a URI, a resource id, and a fallback drawable.
 */
package com.zensavo.cookeat.myuniverse.block.profile.appliance.viewpager

import com.zensavo.cookeat.R

data class ApplianceBlockViewPagerItem(
    val applianceImageUri: String?,
    val applianceImageResId: Int = -1,
    val applianceDefaultImageResId: Int = R.drawable.ic_appliance_onair_button
)
