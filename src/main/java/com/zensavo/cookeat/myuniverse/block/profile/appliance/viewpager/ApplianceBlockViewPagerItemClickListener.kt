/*
 * Receives the position of the appliance page that was clicked.
 */
package com.zensavo.cookeat.myuniverse.block.profile.appliance.viewpager

fun interface ApplianceBlockViewPagerItemClickListener {
    fun onApplianceViewPagerItemClicked(position: Int)
}
