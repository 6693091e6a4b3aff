/*
 * Shows the pairing-code entry page inside a WebView. The fragment inflates its data-bound layout,
 * turns on JavaScript in the WebView, and then loads each URL the view model emits. When the view
 * model reports a cancellation, it closes the host activity. The WebView's pause/resume calls and
 * its timers follow the fragment's own onPause and onResume.
 */
package com.zensavo.modpairingiotwithwebview.ui.askpairingcode

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotcore.extension.nonNullObserve
import com.zensavo.modpairingiotwithwebview.R
import com.zensavo.modpairingiotwithwebview.databinding.FragmentAskPairingCodeBinding
import com.zensavo.modpairingiotwithwebview.ui.AbsWithWebViewBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Get the user's pairing code by loading a web page in a [WebView].
 *
 */
class AskPairingCodeFragment : AbsWithWebViewBaseFragment() {

    override val viewModel: AskPairingCodeViewModel by viewModel { parametersOf() }

    override val contentLayoutId: Int
        get() = R.layout.fragment_ask_pairing_code

    override val dataTrackingPageLoad : PairingIotPageLoad
        get() = PairingIotPageLoad.WithWebviews.AskPairingCode

    override fun inflateContent(inflater: LayoutInflater, containerView: ViewGroup) {
        // Passing true attaches the inflated content directly to containerView, and giving the
        // binding the view model lets the layout read its state.
        val binding: FragmentAskPairingCodeBinding =
            DataBindingUtil.inflate(inflater, contentLayoutId, containerView, true)
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadUrl.nonNullObserve(this) { url ->
            Timber.d("Load URL: $url")
            // The view!! call throws if a URL arrives while the fragment has no view.
            this.view!!.findViewById<WebView>(R.id.webView).loadUrl(url)
        }
        viewModel.pairingCanceled.nonNullObserve(this) {
            Timber.d("Pairing canceled")
            // Finishing the activity closes the whole host screen, not only this page.
            activity?.finish()
        }
        configureWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        val webView = view!!.findViewById<WebView>(R.id.webView)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val webSettings: WebSettings = webView.settings
        // JavaScript is off by default in a WebView, so pages that need scripts would not run
        // without this line.
        webSettings.javaScriptEnabled = true
    }

    override fun onResume() {
        super.onResume()
        view!!.findViewById<WebView>(R.id.webView).also {
            it.onResume()
            // resumeTimers and pauseTimers act on every WebView in the app process, not only this
            // one.
            it.resumeTimers()
        }
    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<WebView>(R.id.webView).also {
            it.onPause()
            it.pauseTimers()
        }
    }

}
