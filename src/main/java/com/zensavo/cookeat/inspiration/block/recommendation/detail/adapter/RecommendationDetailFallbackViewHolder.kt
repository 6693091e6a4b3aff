/*
 * View holder for the fallback tile. It fills its single title view from a string resource id
 * given at bind time, and the adapter passes its one fallback title for every non-gallery item.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R

class RecommendationDetailFallbackViewHolder(container: View) : RecyclerView.ViewHolder(container) {

    private val tvTitle: TextView = container.findViewById(R.id.tv_recommendation_last_opt_in_title)

    internal fun bind(@StringRes title: Int) {
        tvTitle.text = itemView.context.getString(title)
    }
}
