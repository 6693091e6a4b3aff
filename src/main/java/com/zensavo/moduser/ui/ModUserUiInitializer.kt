package com.zensavo.moduser.ui

import android.content.Context
import com.zensavo.moduser.ui.navigation.UserNavigator
import org.koin.core.context.GlobalContext

/**
 * Function used to initialize the moduser-ui.
 * @param context The context that will be used to launch the navigation intents.
 * @param successfulRegistrationPath The path of the screen to navigate to after a successful registration (as launched by the navigator).
 * @param failRegistrationPath The path of the screen to navigate to if the registration failed.
 */
fun initModUserUi(context: Context, successfulRegistrationPath: String? = null, failRegistrationPath: String? = null) {
    // Requires Koin to be started and a UserNavigator defined in the root scope, otherwise this
    // lookup throws. Null paths are passed through unchanged.
    GlobalContext.get().koin
            .rootScope
            .get<UserNavigator>()
            .initNavigator(context, successfulRegistrationPath, failRegistrationPath)
}
