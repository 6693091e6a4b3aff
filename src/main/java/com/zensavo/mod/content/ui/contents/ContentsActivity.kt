/*
 * Reads type, subtype, appliances and title from the intent URI. The web FAQ type is served by
 * WebFaqContentService and every other type by LegacyContentService, both over the module's
 * repository. Whatever list arrives, or an empty one on failure, becomes a list of titles.
 */
package com.zensavo.mod.content.ui.contents

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.zensavo.mod.content.R
import com.zensavo.mod.content.api.ContentApi
import com.zensavo.mod.content.data.ContentDataSource
import com.zensavo.mod.content.data.model.ContentObject
import com.zensavo.mod.content.data.model.ContentType
import com.zensavo.mod.content.service.ContentService
import com.zensavo.mod.content.service.LegacyContentService
import com.zensavo.mod.content.service.WebFaqContentService
import com.zensavo.mod.content.ui.base.ContentsBaseActivity
import com.zensavo.modnavigation.utils.UriQueryParameterHelper

/**
 * Lists the contents of a type (e.g. the FAQ) by title; a tap opens one in ContentDetailActivity.
 * The web FAQ falls back to the FAQ's first section when it has no content.
 */
open class ContentsActivity : ContentsBaseActivity() {

    private lateinit var contentType: ContentType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contents)
        val uri = intent.data
        // When asContentType gives null, because the parameter is absent or the name is unknown,
        // the FAQ is listed.
        contentType = ContentType.asContentType(UriQueryParameterHelper.getStringQueryParameter(uri, "type", null))
                ?: ContentType.FAQ
        val subtype = UriQueryParameterHelper.getStringQueryParameter(uri, "subtype", null)
        // Splits what ContentNavigator joined, so "a1,b2" becomes [a1, b2]; an absent parameter
        // leaves the filter null rather than empty.
        val appliancesIds = UriQueryParameterHelper.getStringQueryParameter(uri, "appliances", null)?.split(",")
        setupToolbar(findViewById(R.id.tb_contents), UriQueryParameterHelper.getStringQueryParameter(uri, "title", ""))

        val repository = ContentApi.getInstance().contentsRepository
        val contentService: ContentService =
                if (contentType == ContentType.WEBVIEW_FAQ) WebFaqContentService(repository) else LegacyContentService(repository)
        contentService.getContentsByType(contentType, subtype, appliancesIds, object : ContentDataSource.LoadContentsCallback {
            override fun onContentsLoaded(objects: List<ContentObject>?) {
                showContents(objects.orEmpty())
            }

            override fun onDataNotAvailable(t: Throwable?) {
                showContents(emptyList())
            }
        })
    }

    private fun showContents(contents: List<ContentObject>) {
        // The answer may arrive after the user has left; a finishing activity is not touched.
        if (isFinishing) {
            return
        }
        val listView = findViewById<ListView>(R.id.lv_contents)
        // The empty view appears whenever the list is empty, including after a failed load.
        listView.emptyView = findViewById<View>(R.id.tv_contents_empty)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, contents.map { it.title })
        listView.setOnItemClickListener { _, _, position, _ ->
            val content = contents[position]
            // Opens each content under its own type when asContentType recognises it, otherwise
            // under the type this list was opened with.
            ContentApi.getContentNavigator().startContentDetailActivity(this,
                    ContentType.asContentType(content.contentType) ?: contentType, content.id, content.title)
        }
    }
}
