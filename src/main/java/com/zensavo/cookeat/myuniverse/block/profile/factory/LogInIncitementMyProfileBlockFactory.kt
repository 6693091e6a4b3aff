/*
 * Builds the log-in incitement profile block from the environment's user API and its click
 * listener.
 */
package com.zensavo.cookeat.myuniverse.block.profile.factory

import com.zensavo.cookeat.myuniverse.block.profile.loginincitement.LogInIncitementBlock

class LogInIncitementMyProfileBlockFactory : MyProfileBlockFactory<LogInIncitementBlock>{
    override fun build(blockId: Int, environment: MyProfileBlockFactory.Environment): LogInIncitementBlock {
        // Tablets give this block three columns and phones one, which is wider than the appliance
        // block's two.
        val columnCount = if (environment.isTablet) 3 else 1
        return LogInIncitementBlock(
                blockId,
                columnCount,
                environment.userApi,
                environment.logInIncitementBlockClickListener)
    }
}
