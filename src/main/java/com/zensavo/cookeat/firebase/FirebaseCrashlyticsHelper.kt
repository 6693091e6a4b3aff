/*
 * Attaches custom keys to Firebase Crashlytics so that later crash reports carry app and device
 * locale, launch state, login state and the app configuration. It also exposes the switch that
 * turns crash collection on or off. Each key keeps only the last value written to it.
 */
package com.zensavo.cookeat.firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration

private const val APP_LANG_KEY = "APP_LANG"

private const val APP_MARKET_KEY = "APP_MARKET"

private const val DEVICE_LANG_KEY = "DEVICE_LANG"

private const val DEVICE_COUNTRY_KEY = "DEVICE_COUNTRY"

private const val IS_FIRST_LAUNCH_KEY = "IS_FIRST_LAUNCH"

private const val IS_FIRST_LAUNCH_AFTER_UPDATE_KEY = "IS_FIRST_LAUNCH_AFTER_UPDATE"

private const val IS_USER_AUTHENTICATED_KEY = "IS_USER_AUTHENTICATED"

private const val APPLICATION_SETTINGS_KEY = "APPLICATION_SETTINGS"

object FirebaseCrashlyticsHelper {

    @JvmStatic
    fun activateCrashlytics(enable: Boolean) = FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enable)

    @JvmStatic
    fun reportDebugInformation(
        currentLang: String,
        currentMarket: String,
        deviceLanguage: String,
        deviceCountry: String,
        isFirstLaunch: Boolean,
        isFirstLaunchAfterUpdate: Boolean,
        isUserAuthenticated: Boolean) {
        // All keys are written to the same Crashlytics instance.
        with(FirebaseCrashlytics.getInstance()) {
            setCustomKey(APP_LANG_KEY, currentLang)
            setCustomKey(APP_MARKET_KEY, currentMarket)
            setCustomKey(DEVICE_LANG_KEY, deviceLanguage)
            setCustomKey(DEVICE_COUNTRY_KEY, deviceCountry)
            // Booleans use the boolean overload, so they are stored as booleans rather than
            // strings.
            setCustomKey(IS_FIRST_LAUNCH_KEY, isFirstLaunch)
            setCustomKey(IS_FIRST_LAUNCH_AFTER_UPDATE_KEY, isFirstLaunchAfterUpdate)
            setCustomKey(IS_USER_AUTHENTICATED_KEY, isUserAuthenticated)
        }
    }

    @JvmStatic
    fun reportConfiguration(configuration: Configuration) {
        // The whole configuration is serialized to JSON with a new Gson and stored as one key.
        FirebaseCrashlytics.getInstance().setCustomKey(APPLICATION_SETTINGS_KEY, Gson().toJson(configuration))
    }

}
