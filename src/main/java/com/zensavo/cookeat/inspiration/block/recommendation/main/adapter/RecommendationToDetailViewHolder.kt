/*
 * Binds one tile that shows a string-resource message and forwards any tap on the whole item view
 * to an optional redirection listener.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationRedirectionToDetailClickListener
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem

class RecommendationToDetailViewHolder(container: View) : RecyclerView.ViewHolder(container) {

    private val tvMessage = container.findViewById<TextView>(R.id.tv_recommendation_to_detail_text)

    internal fun bind(item: RecommendationItem.GalleryToDetailItem,
             listener: RecommendationRedirectionToDetailClickListener?) {
        // item.message is a string resource id, resolved through the item view's context on every
        // bind.
        tvMessage.text = itemView.context.getString(item.message)
        // Passes false, whereas the recommendation header's icon and title pass true, so the
        // listener can tell which element was tapped; a null listener makes the tap do nothing.
        itemView.setOnClickListener { listener?.onClicked(false) }
    }
}
