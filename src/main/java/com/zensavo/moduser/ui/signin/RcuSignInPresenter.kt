/*
 * Drives the sign-in web page. It loads the sign-in URL from the user API using the nickname flag
 * and sends an Accept-Language header built from the locale. When the fragment meets a non-network
 * URL starting with the redirect URI, this class parses it through the user API and then fetches
 * the profile. It then tells the view of success or failure if the view implements
 * RcuSignInResult.
 */
package com.zensavo.moduser.ui.signin

import android.net.Uri
import android.webkit.URLUtil
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Profile
import com.zensavo.moduser.ui.base.AbsRcuPresenter
import com.zensavo.moduser.ui.base.RcuContract
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.net.URL
import java.util.HashMap

/**
 * <p>
 * Presenter displaying the sign in form, using the webview.
 * </p>
 */

class RcuSignInPresenter(view: RcuContract.View, userApi: UserApi, userAgent: String, rcuBaseUrl: String, private val displayNickname: Boolean,
                         private val localeService: GSLocaleService, eventCollector: GSEventCollector)
    : AbsRcuPresenter(view, userApi, userAgent, rcuBaseUrl, eventCollector)  {

    override var view: RcuContract.View = view

    override val requireUserToBeAuthenticated = false

    /**
     * A new map is built on each read, so the current locale values are used every time.
     */
    override val headers: Map<String, String> get() {
        val headers = HashMap<String, String>()
        // For example, lang "fr" and region "FR" give "fr-FR".
        headers["Accept-Language"] = localeService.lang + "-" + localeService.region
        return headers
    }

    override val urlToLoad: Single<URL>
        get() = userApi.getSignInUrl(displayNickname)

    override fun shouldHandleUrl(url: String): Boolean {
        // isNetworkUrl is true for http and https URLs. Only a non-network URL that matches the
        // redirect prefix is taken.
        if (URLUtil.isNetworkUrl(url).not() && url.startsWith(userApi.getSignInRedirectUri())) {
            processWebviewResult(url.replace('#', '?'))
            return true
        }
        return false
    }

    private fun processWebviewResult(url: String) {
        val uri = Uri.parse(url)
        // The redirect is processed first, then the profile is fetched. The profile is only
        // logged, and ignoreElement reduces the chain to completion or error.
        val authenticationProcessingObservable = userApi.processSuccessSignInUrl(uri)
                .observeOn(AndroidSchedulers.mainThread())
                .andThen<Profile>(userApi.getProfile())
                .doOnSuccess({ profile -> Timber.d("Profile obtained = %s", profile.toString()) })
                .ignoreElement()
        authenticationProcessingObservable.subscribeBy(onComplete = { onAuthenticationSuccess() }, onError = { onAuthenticationFailed(it) }).ignoreDisposable()
    }

    /**
     * This is true for every URL except those beginning with the legal prefix.
     */
    override fun shouldOverrideUrl(url: String) = !url.startsWith("http://legal.vendor.example/Core")

    /**
     * The view always receives the same fixed message, whatever the throwable. The throwable
     * itself goes only to the log.
     */
    private fun onAuthenticationFailed(error: Throwable) {
        // TODO retrieve error code and message
        if (view is RcuSignInResult)
            (view as RcuSignInResult).authenticationFailed("Invalid token(s) received")
        Timber.e(error, "RcuSignInPresenter : authenticationFailed")
    }

    private fun onAuthenticationSuccess() {
        // A view that does not implement RcuSignInResult gets no callback, and only the log line
        // runs.
        if (view is RcuSignInResult)
            (view as RcuSignInResult).authenticationSuccessful()
        Timber.d("RcuSignInPresenter : authenticationSuccess")
    }
}
