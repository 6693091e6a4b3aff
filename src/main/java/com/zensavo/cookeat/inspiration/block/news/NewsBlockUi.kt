/*
 * Describes the news block on the inspiration screen: it inflates the news layout into a
 * NewsBlockViewHolder that carries the click listener, then hands the news items to that holder
 * when bound.
 */
package com.zensavo.cookeat.inspiration.block.news

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsAdapter
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsBean
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

class NewsBlockUi(
    override val uniqueId: Int,
    val news: List<NewsBlockItemsBean>,
    val listener: NewsBlockItemsAdapter.OnItemClickListener
) : BlockUi {

    override fun createViewHolder(parent: ViewGroup): BlockViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_inspiration_news, parent, false)
        return NewsBlockViewHolder(view, listener)
    }

    /**
     * The cast assumes the holder was made by createViewHolder above.
     */
    override fun bind(holder: BlockViewHolder) {
        (holder as NewsBlockViewHolder).bind(news)
    }

}
