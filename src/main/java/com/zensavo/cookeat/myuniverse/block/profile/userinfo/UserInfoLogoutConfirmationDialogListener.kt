/*
 * Callback the profile row invokes when its logout button is tapped.
 */
package com.zensavo.cookeat.myuniverse.block.profile.userinfo

interface UserInfoLogoutConfirmationDialogListener {
    fun onUserInfoLogoutConfirmationDialogRequested()
}
