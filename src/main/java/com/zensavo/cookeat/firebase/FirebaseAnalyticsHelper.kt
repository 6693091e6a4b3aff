/*
 * Pushes app state into Firebase Analytics as user properties (market, language, selected
 * appliances, login status) and forwards app events and page loads as Firebase events. Each call
 * fetches the FirebaseAnalytics instance for the given context. Locale and user data come from
 * services resolved lazily through Koin, so Koin must be started before the methods that read them
 * are called. Collection can be switched off as a whole through activateAnalyticsTracking.
 */
package com.zensavo.cookeat.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.moduser.api.user.UserApi
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber
import java.util.Locale

private const val USER_PROPERTY_MARKET = "app_market"

private const val USER_PROPERTY_LANGUAGE = "app_language"

private const val USER_PROPERTY_SELECTED_APPLIANCES = "appliances_selected"

private const val USER_PROPERTY_IS_LOGGED_IN = "is_logged_in"

/**
 * Fixed Firebase event name used for every page load, with element type and section label as its
 * only parameters.
 */
private const val FIREBASE_MOBILE_PAGE_LOAD = "MOBILEPAGELOAD"
private const val FIREBASE_PAGE_LOAD_ELEMENT_TYPE = "element_type"
private const val FIREBASE_PAGE_LOAD_SECTION_LABEL = "section_label"

object FirebaseAnalyticsHelper : KoinComponent {

    /**
     * Read only by updateMarketAndLang, and userApi only by updateIsLoggedIn; both are resolved on
     * first access.
     */
    private val localeService: GSLocaleService by inject()
    private val userApi: UserApi by inject()

    @JvmStatic
    fun updateMarketAndLang(context: Context) {
        val market = localeService.market
        Timber.d("%s:%s", USER_PROPERTY_MARKET, market)
        FirebaseAnalytics.getInstance(context).setUserProperty(USER_PROPERTY_MARKET, market)

        // Lowercasing with Locale.ROOT keeps the result independent of the device locale's casing
        // rules.
        val lang = localeService.lang.toLowerCase(Locale.ROOT)
        Timber.d("%s:%s", USER_PROPERTY_LANGUAGE, lang)
        FirebaseAnalytics.getInstance(context).setUserProperty(USER_PROPERTY_LANGUAGE, lang)
    }

    @JvmStatic
    fun updateSelectedAppliances(context: Context, applianceIds: List<String>) {
        val builder = StringBuilder()
        // Each id is followed by a slash, so ["a", "b"] becomes "a/b/" and an empty list sends an
        // empty string.
        for (applianceId in applianceIds) {
            builder.append(applianceId)
            builder.append("/")
        }
        Timber.d("%s:%s", USER_PROPERTY_SELECTED_APPLIANCES, builder)
        FirebaseAnalytics.getInstance(context).setUserProperty(USER_PROPERTY_SELECTED_APPLIANCES, builder.toString())
    }


    @JvmStatic
    fun updateIsLoggedIn(context: Context) {
        val isUserAuthenticated = userApi.isUserAuthenticated()
        Timber.d("%s:%s", USER_PROPERTY_IS_LOGGED_IN, isUserAuthenticated)
        // User properties take strings, so the flag is sent as "true" or "false".
        FirebaseAnalytics.getInstance(context).setUserProperty(USER_PROPERTY_IS_LOGGED_IN, isUserAuthenticated.toString())
    }

    @JvmStatic
    fun activateAnalyticsTracking(context: Context, enable: Boolean) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enable)
    }

    @JvmStatic
    fun logEvent(context: Context, event: GSEvent) {
        val params = Bundle()

        // Every parameter value is sent as its toString text, so numbers arrive in Firebase as
        // strings.
        for ((key, value) in event.parameters) {
            params.putString(key, value.toString())
        }

        // The event's own type becomes the Firebase event name.
        FirebaseAnalytics.getInstance(context).logEvent(event.type, params)
    }

    @JvmStatic
    fun logPageLoad(context: Context, pageLoadEvent: GSPageLoadEvent) {
        val params = Bundle()

        params.putString(FIREBASE_PAGE_LOAD_ELEMENT_TYPE, pageLoadEvent.elementType)
        params.putString(FIREBASE_PAGE_LOAD_SECTION_LABEL, pageLoadEvent.sectionLabel)

        FirebaseAnalytics.getInstance(context).logEvent(FIREBASE_MOBILE_PAGE_LOAD, params)
    }

}
