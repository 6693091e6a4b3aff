/*
 * Describes the profile summary row: createViewHolder inflates the user-info layout into a
 * UserInfoBlockViewHolder, and bind passes that holder both listeners, which it keeps for entry
 * clicks and the logout button.
 */
package com.zensavo.cookeat.myuniverse.block.profile.userinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zensavo.cookeat.R
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

class UserInfoBlockUi(
    override val uniqueId: Int,
    override val span: Int,
    private val goToActivityListener: OnGoToActivityListener,
    private val userInfoLogoutConfirmationDialogListener: UserInfoLogoutConfirmationDialogListener
) : BlockUi {
    override fun compare(other: BlockUi): Boolean {
        return super.compare(other)
    }

    override fun createViewHolder(parent: ViewGroup): BlockViewHolder {
        return UserInfoBlockViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_settings_profile_user_info, parent, false))
    }

    /**
     * The cast is unchecked, so only holders from createViewHolder may be passed; any other type
     * throws ClassCastException.
     */
    override fun bind(holder: BlockViewHolder) {
        (holder as UserInfoBlockViewHolder).bind(goToActivityListener, userInfoLogoutConfirmationDialogListener)
    }

}
