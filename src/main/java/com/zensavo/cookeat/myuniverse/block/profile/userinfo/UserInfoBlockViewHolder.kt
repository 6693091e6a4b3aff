/*
 * Hosts the signed-in profile row: a vertical list of UserInfoEntry items fed by
 * UserInfoEntryAdapter, plus a logout button. The holder acts as the adapter's click listener, so
 * entry taps come back to onUserInfoEntryClickListener, which turns each entry into a navigation
 * request. bind must run before entry taps can navigate, because it stores the navigation listener
 * those requests go through; until then, taps are silently dropped by the null-safe calls.
 */
package com.zensavo.cookeat.myuniverse.block.profile.userinfo

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.block.profile.userinfo.adapter.UserInfoEntry
import com.zensavo.cookeat.myuniverse.block.profile.userinfo.adapter.UserInfoEntryAdapter
import com.zensavo.cookeat.myuniverse.block.profile.userinfo.adapter.UserInfoEntryClickListener
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.moduser.ui.navigation.UserNavigationDictionary
import timber.log.Timber

class UserInfoBlockViewHolder(itemView: View) : BlockViewHolder(itemView), UserInfoEntryClickListener {
    private val context: Context = itemView.context
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.rv_user_info)
    private val logoutButton: AppCompatButton = itemView.findViewById(R.id.bt_user_info_logout)
    /**
     * This is assigned in init because it needs this holder as its click listener.
     */
    private val adapter: UserInfoEntryAdapter

    /**
     * It is nullable because it only arrives in bind; each bind replaces it, so entry taps go to
     * the most recently bound listener.
     */
    private var goToActivityListener: OnGoToActivityListener? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Passes this holder as the adapter's UserInfoEntryClickListener.
        adapter = UserInfoEntryAdapter(this)
        recyclerView.adapter = adapter
    }

    fun bind(
        goToActivityListener: OnGoToActivityListener,
        userInfoLogoutConfirmationDialogListener: UserInfoLogoutConfirmationDialogListener
    ) {
        this.goToActivityListener = goToActivityListener
        // setOnClickListener replaces any earlier listener, so rebinding leaves a single logout
        // handler, which only requests the confirmation dialog rather than performing the logout
        // here.
        logoutButton.setOnClickListener {
            userInfoLogoutConfirmationDialogListener.onUserInfoLogoutConfirmationDialogRequested() }
    }

    /**
     * Each known entry opens its own screen, passing a localized title and disabling keyboard
     * customization. An unlisted entry only logs an error and does not navigate.
     */
    override fun onUserInfoEntryClickListener(entry: UserInfoEntry) {
        // The three branches differ only in route tag and title string; each passes the title and
        // the keyboard flag as NavigationParameter extras.
        when (entry) {
            UserInfoEntry.PERSONAL_INFO -> {
                goToActivityListener?.onGoToActivityRequested(
                    UserNavigationDictionary.RcuPersonalInformationPath.TAG,
                    NavigationParameter("EXTRA_TITLE", context.getString(R.string.user_personal_info_title_android)),
                    NavigationParameter("EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION", true)
                )
            }
            UserInfoEntry.LOGIN -> {
                goToActivityListener?.onGoToActivityRequested(
                    UserNavigationDictionary.RcuConnectionIdentifiersPath.TAG,
                    NavigationParameter("EXTRA_TITLE", context.getString(R.string.user_identifiers_title_android)),
                    NavigationParameter("EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION", true)
                )
            }
            UserInfoEntry.NEWSLETTERS -> {
                goToActivityListener?.onGoToActivityRequested(
                    UserNavigationDictionary.RcuNewslettersPath.TAG,
                    NavigationParameter("EXTRA_TITLE", context.getString(R.string.user_newsletters_title_android)),
                        NavigationParameter("EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION", true)
                )
            }
            else -> Timber.e("UserInfoViewHolder # unknow entry %s ", entry)
        }
    }
}
