/*
 * Holds the news block's horizontal RecyclerView. The list is set up once when the holder is
 * created and filled with a fresh adapter on each bind.
 */
package com.zensavo.cookeat.inspiration.block.news

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsAdapter
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsBean
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.cookeat.utils.HorizontalSpaceItemDecorator

/**
 * The news block: a horizontal list of news tiles.
 */
class NewsBlockViewHolder(itemView: View, private val listener: NewsBlockItemsAdapter.OnItemClickListener) : BlockViewHolder(itemView) {

    /**
     * The layout manager and the spacing decoration are added only here. Adding the decoration in
     * bind would stack another spacing on every rebind.
     */
    private val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_news_block).apply {
        layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(HorizontalSpaceItemDecorator())
    }

    fun bind(news: List<NewsBlockItemsBean>) {
        // Each bind installs a new adapter, which replaces the whole list instead of diffing it.
        // Every tile shares the click listener given at construction.
        recyclerView.adapter = NewsBlockItemsAdapter(news, listener)
    }
}
