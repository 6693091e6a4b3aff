/*
 * Block row that shows an information title fixed at construction and a close icon. bind resolves
 * the title from its resource id and wires the close icon, so a tap reports the given uniqueId to
 * the listener. Binding again replaces the click listener, so only the latest uniqueId is
 * reported.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.detail.listener.RecommendationDetailInformationClickedListener
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

class RecommendationDetailInformationViewHolder(@param:StringRes private val title: Int, itemView: View) : BlockViewHolder(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tv_block_recommendation_detail_information_title)
    private val ivClose: ImageView = itemView.findViewById(R.id.iv_block_recommendation_detail_information_close)

    internal fun bind(listener: RecommendationDetailInformationClickedListener, uniqueId: Int) {
        tvTitle.text = itemView.context.getString(title)
        ivClose.setOnClickListener { listener.onRecommendationDetailInformationClicked(uniqueId) }
    }
}
