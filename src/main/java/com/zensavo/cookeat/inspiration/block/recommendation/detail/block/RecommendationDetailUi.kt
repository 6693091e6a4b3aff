/*
 * Renders the recommendation gallery built by RecommendationDetailBlock. createViewHolder fixes
 * the header values in the holder: title, subtitle, icon, fallback title, and the UGC and
 * appliance-logo flags. bind supplies the data that can change: items, gallery id, tile width and
 * listeners. After each bind it calls the optional lifecycle listener, which
 * RecommendationDetailBlock uses to send its display analytics event.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail.block

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.lifecycle.BlockLifecycleListener
import com.zensavo.cookeat.inspiration.block.recommendation.detail.adapter.RecommendationDetailViewHolder
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationItemClickedListener
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.cookeat.inspiration.block.utils.RecipeTileUtils
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener

internal class RecommendationDetailUi(
        override val uniqueId: Int,
        private val isTablet: Boolean,
        private val screenWidth: Int,
        @param:StringRes private val title: Int,
        @param:StringRes private val subTitle: Int,
        @param:DrawableRes private val icon: Int,
        @param:StringRes private val fallbackTitle: Int,
        private val isUgcEnabled: Boolean,
        private val showApplianceLogo: Boolean,
        private val recommendations: List<RecommendationItem>,
        private val galleryId: String,
        private val blockLifecycleListener: BlockLifecycleListener?,
        private val listener: RecommendationItemClickedListener,
        private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener): BlockUi {

    override fun createViewHolder(parent: ViewGroup): BlockViewHolder = LayoutInflater.from(parent.context).inflate(R.layout.view_inspiration_recommendation_detail, parent, false)
            .let { RecommendationDetailViewHolder(title, subTitle, icon, fallbackTitle, isUgcEnabled, showApplianceLogo, it) }

    /**
     * The cast requires a RecommendationDetailViewHolder, such as one from createViewHolder here.
     * Any other holder type throws ClassCastException.
     */
    override fun bind(holder: BlockViewHolder) {
        with(holder.itemView) {
            // Tile width is recomputed on each bind from the item view's context, plus the tablet
            // flag and screen width passed in by the block.
            val recipeTileWidth = RecipeTileUtils.getRecipeTileWidth(context, isTablet, screenWidth)

            (holder as RecommendationDetailViewHolder).bind(
                    recommendations,
                    galleryId,
                    recipeTileWidth,
                    listener,
                    showNotebookBottomSheetListener)

            // Runs after the holder is bound and again on every later bind. When the listener is
            // null, nothing is notified.
            blockLifecycleListener?.onDisplay()
        }
    }
}
