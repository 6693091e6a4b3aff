/*
 * Reads the content id and title from the intent URI, titles the toolbar, then asks
 * LegacyContentService for that content's detail. Both callbacks end in showContent, with a
 * failure treated like a missing content.
 */
package com.zensavo.mod.content.ui.contentdetail

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.zensavo.mod.content.R
import com.zensavo.mod.content.api.ContentApi
import com.zensavo.mod.content.data.ContentDataSource
import com.zensavo.mod.content.data.model.ContentObject
import com.zensavo.mod.content.service.LegacyContentService
import com.zensavo.mod.content.ui.base.ContentsBaseActivity
import com.zensavo.modnavigation.utils.UriQueryParameterHelper

/**
 * Shows one content: its body, or else the page of its link.
 */
open class ContentDetailActivity : ContentsBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_detail)
        val uri = intent.data
        setupToolbar(findViewById(R.id.tb_content_detail), UriQueryParameterHelper.getStringQueryParameter(uri, "title", ""))

        // The answer can arrive after the activity has started finishing, because reads wait for
        // the repository's fetch; showContent checks for this.
        LegacyContentService(ContentApi.getInstance().contentsRepository).getContentDetail(
                UriQueryParameterHelper.getStringQueryParameter(uri, "id", ""),
                object : ContentDataSource.GetContentCallback {
                    override fun onContentLoaded(content: ContentObject?) {
                        showContent(content)
                    }

                    override fun onDataNotAvailable(t: Throwable?) {
                        showContent(null)
                    }
                })
    }

    private fun showContent(content: ContentObject?) {
        if (isFinishing) {
            return
        }
        val webView = findViewById<WebView>(R.id.wv_content_detail)
        // An HTML body wins over the link; it is loaded with no base URL, so relative references
        // in it have no site to resolve against.
        val body = content?.body
        if (body != null) {
            webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null)
        } else if (content?.externalLink != null) {
            webView.loadUrl(content.externalLink)
        } else {
            // This branch covers both a content with neither body nor link and no content at all.
            findViewById<View>(R.id.tv_content_detail_empty).visibility = View.VISIBLE
        }
    }
}
