/*
 * Starts the user module's screens through NavigationManager, using tags from
 * UserNavigationDictionary and passing extras as NavigationParameter values. initNavigator must
 * run first: it initialises the manager's scheme and host, registers the dictionary, then stores
 * the redirect paths. Sign-in starters first check the network when a listener is given. The
 * success and fail starters depend on the stored redirect paths and report through their Boolean
 * whether they navigated.
 */
package com.zensavo.moduser.ui.navigation

import android.app.Activity
import android.content.Context

import com.zensavo.modnavigation.bean.GoToActivityResult
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.bean.NavigationPath
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.moduser.api.network.availability.NetworkAvailabilityListener
import com.zensavo.moduser.api.network.availability.NetworkHelper
import com.zensavo.moduser.ui.R

import io.reactivex.Single

import kotlin.text.isNullOrBlank

class UserNavigatorImpl(private val navigationManager: NavigationManager) : UserNavigator {

    /**
     * Assigning a non-null value also registers it as the success path's target; assigning null
     * only clears the field, so startRcuSignInSuccessActivity then returns false.
     */
    private var successfulRegistrationRedirectionPath: String? = null
        set(successfulRegistrationRedirectionPath) {
            field = successfulRegistrationRedirectionPath
            if (successfulRegistrationRedirectionPath != null) {
                navigationManager.replaceNavigationPath(
                        UserNavigationDictionary.RcuAuthenticationSuccessPath.TAG,
                        NavigationPath.Builder(
                                UserNavigationDictionary.RcuAuthenticationSuccessPath.TAG,
                                successfulRegistrationRedirectionPath)
                                .build())
            }
        }

    /**
     * Works like the success path field; an empty string is non-null, so it is still registered,
     * yet startRcuSignInFailActivity treats it as missing.
     */
    private var failRegistrationRedirectionPath: String? = null
        set(failRegistrationRedirectionPath) {
            field = failRegistrationRedirectionPath
            if (failRegistrationRedirectionPath != null) {
                navigationManager.replaceNavigationPath(
                        UserNavigationDictionary.RcuAuthenticationFailPath.TAG,
                        NavigationPath.Builder(
                                UserNavigationDictionary.RcuAuthenticationFailPath.TAG,
                                failRegistrationRedirectionPath)
                                .build())
            }
        }

    override fun initNavigator(context: Context,
                               successfulRegistrationRedirectionPath: String?,
                               failRegistrationRedirectionPath: String?) {
        // Scheme and host come from string resources, so each app embedding this module can use
        // its own.
        NavigationManager.init(
                context.getString(R.string.app_scheme),
                context.getString(R.string.app_host))
        navigationManager.addNavigationDictionary(UserNavigationDictionary(context))
        // Assigned through the setters after the dictionary is added, so each non-null path is
        // passed to replaceNavigationPath only once the dictionary's tags are in place.
        this.successfulRegistrationRedirectionPath = successfulRegistrationRedirectionPath
        this.failRegistrationRedirectionPath = failRegistrationRedirectionPath
    }

    override fun startRcuSignInActivity(activity: Activity,
                                        displayNickname: Boolean,
                                        title: String,
                                        networkAvailabilityListener: NetworkAvailabilityListener?) {
        // The network is checked only when a listener is supplied; with a null listener navigation
        // goes ahead even when offline.
        if (networkAvailabilityListener != null
                && !NetworkHelper.isNetworkAvailable(activity)) {
            networkAvailabilityListener.onNetworkNotAvailable()
            return
        }
        navigationManager.goTo(activity, UserNavigationDictionary.RcuSignInPath.TAG,
                *getSignInParameters(displayNickname, title))
    }

    override fun startRcuSignInActivityForResult(activity: Activity,
                                                 displayNickname: Boolean,
                                                 title: String,
                                                 requestCode: Int,
                                                 networkAvailabilityListener: NetworkAvailabilityListener?) {
        if (networkAvailabilityListener != null
                && !NetworkHelper.isNetworkAvailable(activity)) {
            networkAvailabilityListener.onNetworkNotAvailable()
            return
        }
        // The same extras as startRcuSignInActivity; requestCode lets the caller match the result.
        navigationManager.goToForResult(activity, UserNavigationDictionary.RcuSignInPath.TAG,
                requestCode, *getSignInParameters(displayNickname, title))
    }

    override fun startRcuSignInActivityForResultObservable(activity: Activity,
                                                           displayNickname: Boolean,
                                                           title: String,
                                                           requestCode: Int,
                                                           networkAvailabilityListener: NetworkAvailabilityListener?): Single<GoToActivityResult> {
        // When offline, the listener is called right away, before anyone subscribes, and the
        // returned Single fails with IllegalStateException instead of navigating.
        return if (networkAvailabilityListener != null && !NetworkHelper.isNetworkAvailable(activity)) {
            networkAvailabilityListener.onNetworkNotAvailable()
            Single.error(IllegalStateException("Network not available"))
        } else {
            navigationManager.goToForResultObservable(activity,
                    UserNavigationDictionary.RcuSignInPath.TAG,
                    requestCode,
                    *getSignInParameters(displayNickname, title))
        }
    }

    override fun startRcuSignInSuccessActivity(activity: Activity): Boolean {
        // Null, "" and "   " all return false without navigating, so the caller can fall back to
        // its own handling.
        if (successfulRegistrationRedirectionPath.isNullOrBlank()) {
            return false
        }

        navigationManager.goTo(activity, UserNavigationDictionary.RcuAuthenticationSuccessPath.TAG,
                NavigationParameter("EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION", true))
        return true
    }

    override fun startRcuSignInFailActivity(activity: Activity, errorCode: String): Boolean {
        if (failRegistrationRedirectionPath.isNullOrBlank()) {
            return false
        }

        // The error code is forwarded as an extra so the fail screen can tell what went wrong.
        navigationManager.goTo(activity, UserNavigationDictionary.RcuAuthenticationFailPath.TAG,
                NavigationParameter("EXTRA_ERROR_CODE", errorCode),
                NavigationParameter("EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION", true))
        return true
    }

    /**
     * This starter and the next two share one pattern: a localized title plus the
     * keyboard-customization flag, spread into goTo's vararg.
     */
    override fun startRcuConnectionIdentifiers(activity: Activity) {
        val parameters = ArrayList<NavigationParameter>()
        val title = activity.getString(R.string.user_identifiers_title_android)
        parameters.add(NavigationParameter("EXTRA_TITLE", title))
        parameters.add(NavigationParameter("EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION", true))
        navigationManager.goTo(activity, UserNavigationDictionary.RcuConnectionIdentifiersPath.TAG,
                *parameters.toTypedArray())
    }

    override fun startRcuPersonalInformation(activity: Activity) {
        val parameters = ArrayList<NavigationParameter>()
        val title = activity.getString(R.string.user_personal_info_title_android)
        parameters.add(NavigationParameter("EXTRA_TITLE", title))
        parameters.add(NavigationParameter("EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION", true))
        navigationManager.goTo(activity, UserNavigationDictionary.RcuPersonalInformationPath.TAG,
                *parameters.toTypedArray())
    }

    override fun startRcuNewsletters(activity: Activity) {
        val parameters = ArrayList<NavigationParameter>()
        val title = activity.getString(R.string.user_newsletters_title_android)
        parameters.add(NavigationParameter("EXTRA_TITLE", title))
        parameters.add(NavigationParameter("EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION", true))
        navigationManager.goTo(activity, UserNavigationDictionary.RcuNewslettersPath.TAG,
                *parameters.toTypedArray())
    }

    /**
     * Only delegates to buildSignInParameters, so all three sign-in starters get the same three
     * extras.
     */
    private fun getSignInParameters(displayNickname: Boolean, title: String): Array<NavigationParameter> {
        return buildSignInParameters(displayNickname, title)
    }

    /**
     * Every sign-in start gets these three extras; for example, displayNickname = false with title
     * "Sign in" yields the keyboard flag true, nickname false and that title.
     */
    private fun buildSignInParameters(displayNickname: Boolean, title: String): Array<NavigationParameter> {
        return arrayOf(NavigationParameter("EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION", true),
                NavigationParameter("EXTRA_DISPLAY_NICKNAME", displayNickname),
                NavigationParameter("EXTRA_TITLE", title))
    }

}
