/*
 * Builds a tracking event for a touch that starts account creation from the profile, with its
 * action parameter fixed at construction.
 */
package com.zensavo.cookeat.analytics.events.myuniverse.myprofile

import com.zensavo.modeventcollector.events.GSEventImpl

private const val PARAM_FIELD_NAME = "action"
private const val PARAM_FIELD_VALUE = "create_account_from_profile"

class MyUniverseProfileLogInSignInEvent : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {
    init {
        parameters[PARAM_FIELD_NAME] = PARAM_FIELD_VALUE
    }
}
