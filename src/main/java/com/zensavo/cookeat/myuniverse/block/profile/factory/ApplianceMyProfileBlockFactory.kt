/*
 * Builds the appliance profile block, passing through the environment's activity, selection API,
 * click listener and multi-domain flag.
 */
package com.zensavo.cookeat.myuniverse.block.profile.factory

import com.zensavo.cookeat.myuniverse.block.profile.appliance.ApplianceBlock

class ApplianceMyProfileBlockFactory : MyProfileBlockFactory<ApplianceBlock> {
    override fun build(blockId: Int, environment: MyProfileBlockFactory.Environment): ApplianceBlock {
        // Tablets lay the block out in two columns, phones in one.
        val columnCount = if (environment.isTablet) 2 else 1
        return ApplianceBlock(environment.activity,
                blockId,
                columnCount,
                environment.applianceSelectionApi,
                environment.applianceBlockClickListener,
                environment.isMultiDomain)
    }
}
