/*
 * Shows one news article whose title, body and id arrive as query parameters of the launching
 * intent's data URI. onCreate reads them and finishes at once when title or body is missing.
 * Otherwise it fills the toolbar and web view and sends an analytics event carrying the id and
 * title. setUpWebView wraps a bare HTML fragment in a full document before loading it, and the
 * toolbar's up arrow acts like the back button.
 */
package com.zensavo.cookeat.news

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.modnavigation.utils.UriQueryParameterHelper

class NewsArticleActivity : CookeatThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_article)

        // With no data URI every parameter below stays null, so the check after them closes the
        // screen.
        val newsData: Uri? = intent.data
        val title: String? = newsData?.let { UriQueryParameterHelper.getStringQueryParameter(it, "extra_title", "") }
        val body: String? = newsData?.let { UriQueryParameterHelper.getStringQueryParameter(it, "extra_body", "") }
        val id: String? = newsData?.let { UriQueryParameterHelper.getStringQueryParameter(newsData, "extra_id", "") }

        if (title == null || body == null) {
            finish()
            return
        }

        setUpToolbar(title)
        setUpWebView(title, body)

        id?.let {
            AnalyticsUtils.sendHomeNewsEvent(id, title)
        }
    }

    private fun setUpToolbar(title: String) {
        // The title is set before the toolbar becomes the support action bar, which then displays
        // it.
        findViewById<Toolbar>(R.id.tbNewsArticle).title = title

        setSupportActionBar(findViewById<Toolbar>(R.id.tbNewsArticle))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setUpWebView(title: String, body: String) {
        findViewById<WebView>(R.id.wvNewsArticle).settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING

        // Wrap bare content into a full HTML document unless it already has a body
        val adjustedBody =
            if (!TextUtils.isEmpty(body) && (!body.matches(".*<body>.*".toRegex()) || !body.matches(
                    ".*</body>.*".toRegex()
                ))
            ) {
                "<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width\">" +
                        "<title>" + TextUtils.htmlEncode(title) + "</title>" +
                        "<style>img{max-width: 100%; width:auto; height: auto;}</style></head>" +
                        "<body>" + body + "</body></html>"
            } else {
                // An empty body, or one matching both the opening and closing body-tag patterns,
                // is loaded unchanged. A fragment such as "<p>Hi</p>" fails the first pattern and
                // is wrapped, with the HTML-encoded title in the title element and images capped
                // at the screen width.
                body
            }
        // Both the base URL and the history URL are empty, and the content is passed as UTF-8
        // HTML.
        findViewById<WebView>(R.id.wvNewsArticle).loadDataWithBaseURL(
            "",
            adjustedBody,
            "text/html",
            "utf-8",
            ""
        )
    }

    /**
     * Returning true reports the up navigation as handled after the back action has run.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
