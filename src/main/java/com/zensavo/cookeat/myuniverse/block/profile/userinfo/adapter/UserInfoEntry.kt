/*
 * Lists the user-info rows, each holding the string resource shown as its title.
 */
package com.zensavo.cookeat.myuniverse.block.profile.userinfo.adapter

import com.zensavo.cookeat.R

enum class UserInfoEntry(val title: Int) {
    LOGIN(R.string.common_settings_menu_login),
    PERSONAL_INFO(R.string.common_settings_menu_personal_info),
    NEWSLETTERS(R.string.common_settings_menu_newsletters)
}
