/*
 * Builds one recommendation block: it inflates the recommendation layout into a
 * RecommendationViewHolder, then on each bind computes a tile width and hands the list, flags and
 * listeners to that holder. All data is fixed at construction, so showing different items needs a
 * new instance. After every bind the optional lifecycle listener is told the block was displayed.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.block

import android.view.LayoutInflater
import android.view.ViewGroup

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.lifecycle.BlockLifecycleListener
import com.zensavo.cookeat.inspiration.block.recommendation.main.adapter.RecommendationViewHolder
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationItemClickedListener
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationRedirectionToDetailClickListener
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.cookeat.inspiration.block.utils.RecipeTileUtils
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener

internal class RecommendationUi(
  override val uniqueId: Int,
  private val isUgcEnabled: Boolean,
  private val showApplianceLogo: Boolean,
  private val recommendation: List<RecommendationItem>,
  private val isCentered: Boolean,
  private val canLoadRecommendation: Boolean,
  private val isFallback: Boolean,
  private val isTablet: Boolean,
  private val screenWidth: Int,
  private val blockLifecycleListener: BlockLifecycleListener?,
  private val recommendationItemClickedListener: RecommendationItemClickedListener,
  private val recommendationRedirectionToDetailClickListener: RecommendationRedirectionToDetailClickListener? = null,
  private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener
) : BlockUi {

  /**
   * The view is inflated without being attached to the parent, and the holder gets the UGC and
   * appliance-logo flags once, at creation rather than per bind.
   */
  override fun createViewHolder(parent: ViewGroup): BlockViewHolder =
      LayoutInflater.from(parent.context).inflate(R.layout.view_inspiration_recommendation, parent, false).let {
        RecommendationViewHolder(it, isUgcEnabled, showApplianceLogo)
      }

  /**
   * This expects the holder made by createViewHolder, and any other BlockViewHolder fails the cast
   * with a ClassCastException.
   */
  override fun bind(holder: BlockViewHolder) {
    // The width is recomputed on every bind from the context, the tablet flag, the screen width
    // and the list size, so a different item count can change the tile width.
    RecipeTileUtils.getRecipeTileWidth(
        holder.itemView.context, isTablet, screenWidth, recommendation.size
    ).let {
      (holder as RecommendationViewHolder).bind(recommendation, it,
          isCentered,
          canLoadRecommendation, isFallback, isTablet, recommendationItemClickedListener,
          recommendationRedirectionToDetailClickListener, showNotebookBottomSheetListener)
    }
    // This fires on every bind, after the holder is filled, and is skipped when no listener was
    // given.
    blockLifecycleListener?.onDisplay()
  }
}
