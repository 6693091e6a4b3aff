/*
 * Block row with a title, subtitle and icon above a horizontal strip of recommendation tiles. All
 * resource ids and flags come through the constructor. The init block sets up the horizontal
 * layout, the spacing decoration and one inner adapter that lives as long as the holder. Each bind
 * refills that adapter with the block's items, gallery id, tile width and listeners, then attaches
 * it to the list.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationItemClickedListener
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.cookeat.utils.HorizontalSpaceItemDecorator
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener

class RecommendationDetailViewHolder(@StringRes private val title: Int,
                                     @StringRes private val subTitle: Int,
                                     @DrawableRes private val icon: Int,
                                     @StringRes private val fallBackTitle: Int,
                                     isUgcEnabled: Boolean,
                                     showApplianceLogo: Boolean,
                                     itemView: View)
    : BlockViewHolder(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tv_block_recommendation_detail_title)
    private val tvSubTitle: TextView = itemView.findViewById(R.id.tv_block_recommendation_detail_subtitle)
    private val ivIcon: ImageView = itemView.findViewById(R.id.iv_block_recommendation_detail_icon)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.rv_block_recommendation_detail)
    private val itemAdapter: RecommendationDetailBlockItemsAdapter

    /**
     * Runs once per holder, so later binds reuse the same layout manager and decoration; adding
     * the decoration in bind would stack extra spacing on every bind.
     */
    init {
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(HorizontalSpaceItemDecorator())
        itemAdapter = RecommendationDetailBlockItemsAdapter(fallBackTitle, isUgcEnabled, showApplianceLogo)
    }

    internal fun bind(recommendations: List<RecommendationItem>, galleryId: String, tileWidth: Int, recommendationItemClickedListener: RecommendationItemClickedListener,
                      showNotebookBottomSheetListener: ShowNotebookBottomSheetListener) {
        with(itemView.context) {
            tvTitle.text = getString(title)
            tvSubTitle.text = getString(subTitle)
        }
        ivIcon.setImageResource(icon)
        // The inner adapter applies tileWidth only to tiles it creates after this call.
        itemAdapter.setItems(recommendations, galleryId, tileWidth, recommendationItemClickedListener, showNotebookBottomSheetListener)
        // The adapter is attached on the first bind rather than in init, and later binds reassign
        // the same instance after its data has been replaced.
        recyclerView.adapter = itemAdapter
    }
}
