/*
 * Holds the views of one action tile and fills them from a RecommendationItem.ActionItem: two
 * string resource ids become the message and link texts, and two drawable resource ids become the
 * background and foreground images. The adapter calls bind each time the tile is shown.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationItemClickedListener
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem

class ActionItemViewHolder constructor(container: View) : RecyclerView.ViewHolder(container) {
    private val tvMessage: TextView = container.findViewById(R.id.tv_recommendation_action_message)
    private val tvLink: TextView = container.findViewById(R.id.tv_recommendation_action_link)
    private val ivBackground: ImageView = container.findViewById(R.id.iv_recommendation_action_background)
    private val ivForeground: ImageView = container.findViewById(R.id.iv_recommendation_action_foreground)

    internal fun bind(item: RecommendationItem.ActionItem, position: Int, listener: RecommendationItemClickedListener) {
        // Load text
        tvMessage.text = itemView.context.getString(item.message)
        tvLink.text = itemView.context.getString(item.link)

        // Load images
        ivBackground.setImageResource(item.backgroundImage)
        ivForeground.setImageResource(item.foregroundImage)

        // The click listener is replaced on every bind, so a recycled holder reports the item and
        // position from its latest bind, never from an earlier one.
        itemView.setOnClickListener {
            listener.onItemClicked(item, position)
        }
    }
}
