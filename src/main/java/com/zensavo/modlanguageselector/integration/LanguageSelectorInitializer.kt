/*
 * Prepares the language selector module before it is used. Koin is started once, with the Android
 * logger and the given context, then the core services are initialized, and finally the app's
 * navigation scheme and host are set and this module's navigation dictionary is added.
 */
package com.zensavo.modlanguageselector.integration

import android.content.Context
import com.zensavo.modcore.extension.isKoinStarted
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modlanguageselector.ui.navigation.LanguagesNavigationDictionary
import com.zensavo.modnavigation.service.NavigationManager
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

fun initModLanguageSelector(context: Context) {
    startKoinIfNeeded(context)
    initCoreServices(context)
    initNavigation(context)
}

private fun startKoinIfNeeded(context: Context) {
    // Koin refuses to start twice, so this check lets the module run inside an app that has
    // already started Koin.
    if (!GlobalContext.isKoinStarted) {
        startKoin {
            androidLogger()
            androidContext(context)
        }
    }
}

private fun initNavigation(context: Context) {
    // The scheme and host are read from this module's string resources.
    NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host))
    NavigationManager.getInstance().addNavigationDictionary(LanguagesNavigationDictionary(context))
}
