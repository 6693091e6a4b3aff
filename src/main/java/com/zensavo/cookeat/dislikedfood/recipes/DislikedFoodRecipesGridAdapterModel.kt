/*
 * Describes one grid item that shows a disliked-food tile with a close button. The adapter creates
 * the view holder from the item layout, and each configure call hands it the close listener kept
 * by this model.
 */
package com.zensavo.cookeat.dislikedfood.recipes

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel

internal class DislikedFoodRecipesGridAdapterModel(
    clickListener: OnAdapterItemClick,
    private val closeClickListener: View.OnClickListener
) : AbsAdapterModel(R.layout.view_recipes_grid_disliked_food, true, clickListener) {

    override val type: String = TYPE

    override fun initViewHolder(view: View): RecyclerView.ViewHolder = DislikedFoodRecipesGridViewHolder(view)

    /**
     * The as? cast turns a holder of any other class into null, so binding is skipped without an
     * error.
     */
    override fun configureViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? DislikedFoodRecipesGridViewHolder)?.bind(closeClickListener)
    }

    override fun onViewHolderRecycled(viewHolder: RecyclerView.ViewHolder) {
        // nop
    }

    companion object {
        const val TYPE = "DISLIKED_FOOD"
    }
}
