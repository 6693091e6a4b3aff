package com.zensavo.modnews.api.service

import android.content.Context
import android.net.Uri

import com.zensavo.modnews.R
import com.zensavo.modnews.api.repository.model.sharedmodel.News
import com.zensavo.modnews.api.repository.model.sharedmodel.NewsType

/**
 * Create a new News object from the context and attributes
 *
 * @property context The context used to read resources and the package name
 */
internal class ShouldUpgradeNewsFactory(private val context: Context) {
    private val defaultUpgradeOrder = "-1"

    fun createNews(): News {
        val packageName = context.packageName
        // The open_playstore string must contain one format placeholder that receives the package
        // name.
        val urlOpenPlaystore = Uri.parse(String.format(context.getString(R.string.open_playstore), packageName))

        // The id is the fixed "-1" and order holds the type name, so every upgrade news
        // built here is identical; its place in the list comes from being inserted first, not from
        // sorting.
        return News(
                id = defaultUpgradeOrder,
                order = NewsType.SHOULD_UPGRADE.toString(),
                title = context.getString(R.string.news_should_upgrade_short_message),
                subtitle = context.getString(R.string.news_should_upgrade_news_message),
                type = NewsType.SHOULD_UPGRADE,
                externalLink = urlOpenPlaystore.toString())
    }
}
