/*
 * A view holder that binds a recommended recipe onto a RecipeTile and forwards tile taps and
 * bookmark taps to optional listeners. The UGC and appliance-logo flags are fixed for each holder
 * and passed to every mapping. recycle() cancels the image load started by bind().
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationItemClickedListener
import com.zensavo.cookeat.inspiration.block.recommendation.model.mapper.toRecipeTileModel
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.widget.tile.RecipeTile
import com.zensavo.modrecipes.ui.widget.tile.RecipeTileBookmarkClickListener

/**
 * A recommended recipe's tile; itemView must be a RecipeTile.
 */
class RecommendationBlockItemsViewHolder(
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
        position: Int,
        listener: RecommendationItemClickedListener?,
        showNotebookBottomSheetListener: ShowNotebookBottomSheetListener?
    ) {
        // Extension functions are chosen by static type. After the smart cast, the first branch
        // picks a toRecipeTileModel declared for MixedGalleryRecipeItem when one exists; otherwise
        // both branches call the same mapper.
        recipeTile.setRecipe(
            if (item is RecommendationItem.RecipeItem.MixedGalleryRecipeItem) item.toRecipeTileModel(isUgcEnabled, showApplianceLogo)
            else item.toRecipeTileModel(isUgcEnabled, showApplianceLogo)
        )
        // The position given at bind is captured and reported on tap. With a null listener the tap
        // does nothing.
        recipeTile.setOnClickListener { listener?.onItemClicked(item, position) }
        recipeTile.setOnBookmarkClickListener(object : RecipeTileBookmarkClickListener {
            override fun onRecipeTileBookmarkClicked() {
                // Passes the recipe's top id and variant id; nothing happens when no listener is
                // set.
                showNotebookBottomSheetListener?.onShowNotebookBottomSheetRequested(item.topRecipeId, item.variantId)
            }
        })
    }

    fun recycle() {
        // Stops the pending image load, so an image requested for this recipe cannot fill the tile
        // after it is reused.
        recipeTile.cancelImageLoading()
    }
}
