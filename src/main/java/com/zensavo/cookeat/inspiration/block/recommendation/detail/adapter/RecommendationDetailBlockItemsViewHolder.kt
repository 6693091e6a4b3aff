/*
 * A view holder that binds a recommended recipe onto a RecipeTile, mapping it together with the
 * gallery id. Tile taps and bookmark taps go to optional listeners. The two flags are fixed for
 * each holder and passed to every mapping.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationItemClickedListener
import com.zensavo.cookeat.inspiration.block.recommendation.model.mapper.toRecipeTileModel
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.widget.tile.RecipeTile
import com.zensavo.modrecipes.ui.widget.tile.RecipeTileBookmarkClickListener

/**
 * A recipe tile of a recommendation gallery's detail, tagged with its gallery; itemView must be a
 * RecipeTile.
 */
class RecommendationDetailBlockItemsViewHolder(
    itemView: View,
    private val isUgcEnabled: Boolean,
    private val showApplianceLogo: Boolean
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Cast once when the holder is created; any other view type throws ClassCastException here.
     */
    private val recipeTile: RecipeTile = itemView as RecipeTile

    fun bind(
        item: RecommendationItem.RecipeItem,
        galleryId: String,
        position: Int,
        listener: RecommendationItemClickedListener?,
        showNotebookBottomSheetListener: ShowNotebookBottomSheetListener?
    ) {
        // The gallery id is part of the tile model here, unlike in the main block's holder.
        recipeTile.setRecipe(item.toRecipeTileModel(isUgcEnabled, showApplianceLogo, galleryId))
        // position is the one given at bind time, and a tap reports that value. With a null
        // listener the tap does nothing.
        recipeTile.setOnClickListener { listener?.onItemClicked(item, position) }
        recipeTile.setOnBookmarkClickListener(object : RecipeTileBookmarkClickListener {
            override fun onRecipeTileBookmarkClicked() {
                // Requests the notebook sheet with the recipe's top id and variant id; nothing
                // happens when no listener is set.
                showNotebookBottomSheetListener?.onShowNotebookBottomSheetRequested(item.topRecipeId, item.variantId)
            }
        })
    }

    fun recycle() {
        // Stops the tile's pending image load, so an image requested for this recipe cannot fill
        // the tile after it is reused.
        recipeTile.cancelImageLoading()
    }
}
