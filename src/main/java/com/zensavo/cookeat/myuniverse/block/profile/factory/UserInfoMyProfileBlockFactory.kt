/*
 * Builds the user-info profile block, forwarding the id and the user, navigation and logout-dialog
 * dependencies from the environment.
 */
package com.zensavo.cookeat.myuniverse.block.profile.factory

import com.zensavo.cookeat.myuniverse.block.profile.userinfo.UserInfoBlock

class UserInfoMyProfileBlockFactory : MyProfileBlockFactory<UserInfoBlock> {

    override fun build(blockId: Int, environment: MyProfileBlockFactory.Environment): UserInfoBlock {
        // Block size depends on the device form factor
        val size = if (environment.isTablet) 3 else 1
        // A tablet gives size 3 and anything else gives 1; isMultiDomain is not read here.
        return UserInfoBlock(
            blockId,
            size,
            environment.userApi,
            environment.goToActivityListener,
            environment.userInfoLogoutConfirmationDialogListener)
    }
}
