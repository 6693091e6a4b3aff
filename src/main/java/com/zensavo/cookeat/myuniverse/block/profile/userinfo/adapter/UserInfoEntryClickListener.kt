/*
 * Receives the user-info entry whose row was tapped in UserInfoEntryAdapter.
 */
package com.zensavo.cookeat.myuniverse.block.profile.userinfo.adapter

interface UserInfoEntryClickListener {
    fun onUserInfoEntryClickListener(entry: UserInfoEntry)
}
