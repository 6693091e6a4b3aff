/*
 * Builds a button-touch tracking event that records which login or logout action happened, storing
 * the enum's string value under the "action" parameter.
 */
package com.zensavo.moduser.ui.analytics.events

import com.zensavo.modeventcollector.events.GSEventImpl

private const val LOGIN_LOGOUT_ACTION = "action"

class LoginLogoutButtonEvent(action: LoginLogoutActions): GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {

    init {
        parameters[LOGIN_LOGOUT_ACTION] = action.value
    }

    enum class LoginLogoutActions(val value : String) {
        ACTION_LOGOUT("logout"),
        ACTION_LOGOUT_CONFIRMATION("logout_confirmation"),
        ACTION_LOGIN("login_account_creation")
    }
}
