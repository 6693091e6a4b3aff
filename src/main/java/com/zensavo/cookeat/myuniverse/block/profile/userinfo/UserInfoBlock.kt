/*
 * Shows the profile summary only to signed-in users, the reverse of the rule LogInIncitementBlock
 * applies: load yields a UserInfoBlockUi wired with the navigation and logout-confirmation
 * listeners when userApi reports authentication, and an empty state otherwise.
 */
package com.zensavo.cookeat.myuniverse.block.profile.userinfo

import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Observable

class UserInfoBlock(
    override val uniqueId: Int,
    private val span: Int = 1,
    private val userApi: UserApi,
    private val goToActivityListener: OnGoToActivityListener,
    private val userInfoLogoutConfirmationDialogListener: UserInfoLogoutConfirmationDialogListener,
) : Block {
    override fun load(): Observable<BlockState> {
        // Prevent to load block UI for unauthenticated users
        return Observable.fromCallable {
            if (userApi.isUserAuthenticated()) {
                BlockState.Succeeded(UserInfoBlockUi(
                    uniqueId = uniqueId,
                    span = span,
                    goToActivityListener = goToActivityListener,
                    userInfoLogoutConfirmationDialogListener = userInfoLogoutConfirmationDialogListener
                ))
            } else {
                BlockState.Empty(null)
            }
        }
    }
}
