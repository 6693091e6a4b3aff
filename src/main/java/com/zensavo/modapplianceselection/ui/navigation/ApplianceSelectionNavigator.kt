/*
 * Sets up the shared NavigationManager with the app's scheme and host from resources, then
 * registers this module's dictionary on the shared instance; init runs before getInstance is used.
 */
package com.zensavo.modapplianceselection.ui.navigation

import android.content.Context

import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modnavigation.service.NavigationManager

class ApplianceSelectionNavigator {

    fun initNavigator(context: Context) {
        val appScheme = context.getString(R.string.app_scheme)
        val appHost = context.getString(R.string.app_host)
        NavigationManager.init(appScheme, appHost)
        NavigationManager.getInstance().addNavigationDictionary(ApplianceSelectionNavigationDictionary(context))
    }
}
