/*
 * A RecyclerView adapter over a fixed list. It inflates one tile layout, fills it for each
 * position and passes taps to the listener together with the tapped item. The adapter never
 * changes the list, so the item count and positions stay as given.
 */
package com.zensavo.cookeat.inspiration.block.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.R
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Resolution

/**
 * The news tiles of the news block: picture and title, a play mark on videos; a tap hands the
 * news to the listener.
 */
class NewsBlockItemsAdapter(
    private val news: List<NewsBlockItemsBean>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<NewsBlockItemsAdapter.ViewHolder>() {

    /**
     * There is a single view type. attachToRoot is false because the RecyclerView adds the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_inspiration_news, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = news[position]
        holder.title.text = item.title
        // The play mark is set in both directions on every bind, because a recycled holder keeps
        // the previous item's visibility.
        holder.play.visibility = if (item.isVideo) View.VISIBLE else View.GONE
        // Loads at the THIRD resolution into the reused ImageView, so every bind asks for this
        // item's image again.
        GSImageLoaderManager.getInstance().loadImage(holder.itemView.context, holder.image, item.imageUrl, Resolution.ResolutionType.THIRD)
        // The listener is replaced on every bind and captures this item, so a recycled tile
        // reports the news it now shows.
        holder.itemView.setOnClickListener { listener.onItemClickListener(it.context, item) }
    }

    /**
     * Always the size of the list given at construction.
     */
    override fun getItemCount() = news.size

    /**
     * Looks up its three views once, when the holder is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_news_block_item)
        val play: View = itemView.findViewById(R.id.iv_news_block_item_play)
        val title: TextView = itemView.findViewById(R.id.tv_news_block_item_title)
    }

    interface OnItemClickListener {
        fun onItemClickListener(context: Context, selectedNews: NewsBlockItemsBean)
    }
}
