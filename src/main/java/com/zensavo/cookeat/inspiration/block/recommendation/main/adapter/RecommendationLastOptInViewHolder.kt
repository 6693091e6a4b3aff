/*
 * Holds the opt-in info tile, whose only dynamic part is its title. bind fills the title from a
 * fixed string resource, so every bound tile shows the same text whatever its position or item.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R

class RecommendationLastOptInViewHolder constructor(container: View) : RecyclerView.ViewHolder(container) {
    private val tvTitle: TextView = container.findViewById(R.id.tv_recommendation_last_opt_in_title)

    internal fun bind() {
        tvTitle.text = itemView.context.getString(
                R.string.common_inspiration_recommendation_optin_highlight_info_title)
    }
}
