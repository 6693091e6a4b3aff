/*
 * Renders the tips block. createViewHolder inflates the information layout and builds its holder
 * with the title. bind hands the holder the listener and uniqueId, so a click reports this block's
 * id.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail.block

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.StringRes

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.detail.adapter.RecommendationDetailInformationViewHolder
import com.zensavo.cookeat.inspiration.block.recommendation.detail.listener.RecommendationDetailInformationClickedListener
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

internal class RecommendationDetailInformationUi(
        override val uniqueId: Int,
        @param:StringRes private val title: Int,
        private val listener: RecommendationDetailInformationClickedListener): BlockUi {
    /**
     * attachToRoot is false, so the inflated view is not added to parent here. parent is used for
     * its context and layout params.
     */
    override fun createViewHolder(parent: ViewGroup): BlockViewHolder = LayoutInflater.from(parent.context).inflate(R.layout.view_inspiration_recommendation_detail_information, parent, false)
            .let { RecommendationDetailInformationViewHolder(title, it) }

    /**
     * The cast assumes the holder came from this class's createViewHolder. Any other holder type
     * throws ClassCastException.
     */
    override fun bind(holder: BlockViewHolder) {
        (holder as RecommendationDetailInformationViewHolder).bind(listener, uniqueId)
    }
}
