/*
 * Callbacks for the appliance block's three clicks, each receiving a navigation tag and any
 * navigation parameters.
 */
package com.zensavo.cookeat.myuniverse.block.profile.appliance

import com.zensavo.modnavigation.bean.NavigationParameter

interface ApplianceBlockClickListener {
    fun onAddApplianceClicked(tag: String, vararg parameters: NavigationParameter)

    fun onKitchenwareClicked(tag: String, vararg parameters: NavigationParameter)

    fun onApplianceDetailClicked(tag: String, vararg parameters: NavigationParameter)
}
