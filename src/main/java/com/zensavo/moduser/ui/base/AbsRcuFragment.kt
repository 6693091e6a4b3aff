/*
 * Hosts a WebView with a centred ProgressBar, both built in code, and lets a presenter drive them.
 * onStart starts the presenter and onStop stops it. In between, the presenter calls back through
 * loadWebView, setLoaderVisibility and displayNoConnectionError. Subclasses supply handleUrl,
 * which may answer a request in place of the network.
 */
package com.zensavo.moduser.ui.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment
import com.zensavo.moduser.ui.R
import com.zensavo.moduser.ui.view.rcu.widget.ErrorDialogFragment

import org.koin.android.ext.android.getKoin

/**
 * Web view screen of the account site: the presenter gives the page to load once started; the
 * page's navigations under the presenter's control are loaded with its headers, and each request
 * is first offered to [handleUrl].
 */
abstract class AbsRcuFragment : GSTrackablePageLoadFragment(), RcuContract.View {

    /**
     * Must be assigned before onCreateView, which reads presenter.userAgent; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: RcuContract.Presenter<RcuContract.View>

    /**
     * Set only between onCreateView and onDestroyView; the nullable calls below do nothing once
     * the view is gone.
     */
    private var webView: WebView? = null
    private var loader: ProgressBar? = null

    /**
     * Returns the answer to give the web view for this address, or null to let it load.
     */
    abstract fun handleUrl(url: String): WebResourceResponse?

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        // JavaScript and DOM storage are on for every page, and the user agent comes from the
        // presenter instead of the WebView default.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.userAgentString = presenter.userAgent
        webView.webViewClient = RcuWebViewClient()
        val loader = ProgressBar(requireContext())
        this.webView = webView
        this.loader = loader
        return FrameLayout(requireContext()).apply {
            addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Added after the WebView, so the loader draws centred on top of it.
            addView(loader, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        // The presenter stops before the fragment's own onStop runs, the reverse of onStart, where
        // it starts after.
        presenter.stop()
        super.onStop()
    }

    override fun onDestroyView() {
        webView = null
        loader = null
        super.onDestroyView()
    }

    /**
     * False once the fragment is detached or its view destroyed, so the presenter can tell whether
     * view calls still have an effect.
     */
    override fun isActive(): Boolean = isAdded && webView != null

    override fun setLoaderVisibility(isVisible: Boolean) {
        loader?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun loadWebView(url: String) {
        webView?.loadUrl(url, presenter.headers)
    }

    override fun displayNoConnectionError() {
        // Hides the loader first so it doesn't keep spinning under the dialog.
        setLoaderVisibility(false)
        ErrorDialogFragment.newInstance(
                getString(R.string.user_network_no_connection_alert_title),
                getString(R.string.user_network_no_connection_alert_message),
                getString(R.string.user_network_no_connection_alert_button)
        ).show(childFragmentManager, ErrorDialogFragment::class.java.simpleName)
    }

    override fun getEventCollector(): GSEventCollector = getKoin().rootScope.get()

    private inner class RcuWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            // Only addresses the presenter claims are reloaded, with its headers. Returning true
            // cancels the WebView's own navigation, while false lets it load as usual without
            // those headers.
            if (presenter.shouldOverrideUrl(url)) {
                view.loadUrl(url, presenter.headers)
                return true
            }
            return false
        }

        // The WebView calls this off the main thread, so handleUrl must not touch views.
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
                handleUrl(request.url.toString())

        override fun onPageFinished(view: WebView, url: String) {
            // Any finished page, including those reloaded by the override above, hides the loader.
            setLoaderVisibility(false)
        }
    }
}
