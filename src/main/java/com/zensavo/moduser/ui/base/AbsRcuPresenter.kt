/*
 * On start, tokens are refreshed through userApi and then the url from the subclass's urlToLoad is
 * loaded into the view's web view, with all view calls made on the main thread. Refresh or url
 * failures end in the view's no-connection error. start and stop share refreshDisposable: start
 * stores the subscription and stop cancels it, then invalidates the user cache when authentication
 * is required.
 */
package com.zensavo.moduser.ui.base

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

/**
 * Abstract presenter for RCU views.
 */
abstract class AbsRcuPresenter(
        override var view: RcuContract.View,
        protected val userApi: UserApi,
        override val userAgent: String,
        private val rcuBaseUrl: String,
        @Suppress("UNUSED")
        private val eventCollector: GSEventCollector
) : RcuContract.Presenter<RcuContract.View> {

    override val requireUserToBeAuthenticated: Boolean = true
    /**
     * Set by each start call and read by stop.
     */
    private var refreshDisposable: Disposable? = null

    override val headers: Map<String, String> = emptyMap()

    override fun invalidateCache(): Completable = userApi.invalidateCache().observeOn(AndroidSchedulers.mainThread())

    /**
     * Order matters: the loader shows on subscribe, AuthFailureFallback may turn a
     * not-authenticated failure into completion, and andThen subscribes to urlToLoad only after
     * the refresh completes. Every view call checks isActive because results can arrive after the
     * view is gone.
     */
    private fun refreshUserToken(mustBeAuthenticated: Boolean) {
        refreshDisposable = userApi.refreshTokens()
                .doOnSubscribe {
                    if (view.isActive()) {
                        view.setLoaderVisibility(true)
                    }
                }
                .onErrorResumeNext(AuthFailureFallback(mustBeAuthenticated))
                .andThen(urlToLoad)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            if (view.isActive()) {
                                // Errors from the refresh and from urlToLoad both end here.
                                view.displayNoConnectionError()
                            }
                        },
                        onSuccess = { url ->
                            if (view.isActive()) {
                                view.loadWebView(url.toString())
                            }
                        }
                )
    }

    override fun start() {
        refreshUserToken(requireUserToBeAuthenticated)
    }

    override fun stop() {
        // A null or already disposed subscription is left alone.
        if (refreshDisposable != null && !(refreshDisposable as Disposable).isDisposed) {
            refreshDisposable?.dispose()
        }
        // With the default true, every stop clears the cache.
        if (requireUserToBeAuthenticated) {
            // The returned Completable is subscribed here so the invalidation runs; a failure is
            // ignored.
            userApi.invalidateCache().subscribeBy(onError = {})
        }
    }

    /**
     * A plain prefix test on the raw string, so it is case sensitive and the url is not parsed.
     */
    override fun shouldOverrideUrl(url: String): Boolean =
            url.startsWith(rcuBaseUrl)

    override fun shouldHandleUrl(url: String): Boolean = false
}
