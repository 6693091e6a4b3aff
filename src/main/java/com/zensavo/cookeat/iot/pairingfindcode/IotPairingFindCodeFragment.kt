/*
 * Shows troubleshooting HTML in a WebView, or hands off to the FAQ list and closes its activity.
 * The presenter is injected through setPresenter and driven from onStart. isActive reports
 * isAdded, so the presenter skips updates once the fragment is detached.
 */
package com.zensavo.cookeat.iot.pairingfindcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.zensavo.cookeat.R
import com.zensavo.mod.content.api.ContentApi
import com.zensavo.mod.content.data.model.ContentObject
import com.zensavo.mod.content.data.model.ContentType

class IotPairingFindCodeFragment : Fragment(), IotPairingFindCodeContract.View {

    /**
     * This must be set through setPresenter before onStart runs; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: IotPairingFindCodeContract.Presenter
    private lateinit var contentWebView: WebView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_iot_find_code, container, false)
        contentWebView = rootView.findViewById(R.id.wv_content)
        setupWebViewComponent()

        return rootView
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to the screen fetches and shows the content
        // again.
        presenter.start()
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun setPresenter(presenter: IotPairingFindCodeContract.Presenter) {
        this.presenter = presenter
    }

    private fun setupWebViewComponent() {
        // Text autosizing and pinch zoom are enabled, but the on-screen zoom buttons are hidden.
        contentWebView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        // With a WebViewClient set, links tapped in the content load inside this WebView instead
        // of launching a browser.
        contentWebView.webViewClient = WebViewClient()
        contentWebView.settings.builtInZoomControls = true
        contentWebView.settings.displayZoomControls = false
    }

    override fun showWebViewDataFromContent(contentObject: ContentObject) {
        contentWebView.visibility = android.view.View.VISIBLE
        // When body is null, htmlCode is null as well.
        val htmlCode: String? = contentObject.body?.let {
            when {
                // Regex matches must cover the whole string, and "." does not cross line breaks.
                // So only a single-line body containing both body tags is passed through as it is.
                // For example, "<p>Hi</p>" is wrapped into a full page that has a device-width
                // viewport and images capped at 100% width.
                it.matches(".*<body>.*".toRegex()) &&
                        it.matches(".*</body>.*".toRegex()) -> it
                else -> "<!doctype html><html><head><meta name=\"viewport\" " +
                        "content=\"width=device-width\"><style>img{max-width: 100%; width:auto; " +
                        "height: auto;}</style></head><body>$it</body></html>"
            }
        }
        // Loads the content with no base URL, so the HTML is read as UTF-8 text and not fetched
        // from a page address.
        contentWebView.loadDataWithBaseURL(null, htmlCode, "text/html", "UTF-8", null)
    }

    override fun showFaqFallbackContent(appliancesIds: List<String>) {
        // Opens the FAQ list filtered by the same appliance ids. If the activity is already gone,
        // the title falls back to an empty string.
        ContentApi.getContentNavigator().startContentsActivity(
            activity,
            ContentType.WEBVIEW_FAQ,
            null,
            appliancesIds,
            activity?.getString(R.string.contents_faqslist_title) ?: ""
        )
        // Finishing the host means the FAQ screen replaces this one and does not sit on top of it.
        activity?.finish()
    }

    companion object {
        @JvmField
        val TAG: String = IotPairingFindCodeFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = IotPairingFindCodeFragment()
    }
}
