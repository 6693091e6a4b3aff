package com.zensavo.moduser.ui.base

import io.reactivex.Completable
import io.reactivex.Single
import java.net.URL

/**
 * MVP contract for RCU screens:
 *  - A presenter which is in charge of computing the url to load in the web view
 *      and presenting it to the view.
 *  - A view which will render the RCU (webview).
 */
interface RcuContract {

    interface View : BaseView<RcuContract.Presenter<RcuContract.View>> {
        fun setLoaderVisibility(isVisible: Boolean)
        fun loadWebView(url: String)
        fun displayNoConnectionError()
    }

    interface Presenter<V> : BasePresenter<V> {
        // Whether a logged in user is enforced
        val requireUserToBeAuthenticated: Boolean

        /**
         * The url is emitted once. AbsRcuPresenter subscribes to it only after a token refresh
         * succeeds or is tolerated.
         */
        val urlToLoad: Single<URL>

        val userAgent: String

        fun invalidateCache(): Completable

        fun shouldHandleUrl(url: String): Boolean

        /**
         * True for urls that the presenter wants to intercept instead of letting the web view load
         * them.
         */
        fun shouldOverrideUrl(url: String): Boolean

        /**
         * Extra request headers for the web view. AbsRcuPresenter sends none.
         */
        val headers: Map<String, String>
    }


}
