/*
 * Wraps one RecipesRecipe as a list model that can create, bind and recycle its own
 * RecipesBlockItemsViewHolder under the type string RECIPE.
 */
package com.zensavo.cookeat.inspiration.block.recipe.adapter

import android.view.View

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel

class RecipesBlockItemsBean(@LayoutRes layoutId: Int, clickListener: OnAdapterItemClick?, val recipe: RecipesRecipe) :
    AbsAdapterModel(layoutId, false, clickListener) {
    override val type: String = TYPE

    override fun initViewHolder(view: View): RecyclerView.ViewHolder = RecipesBlockItemsViewHolder(view)

    /**
     * Binds with no bookmark listener, so a tile set up through this path ignores bookmark taps.
     */
    override fun configureViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as RecipesBlockItemsViewHolder).bind(this, clickListener, null)
    }

    /**
     * Stops this recipe's image load when the holder is recycled.
     */
    override fun onViewHolderRecycled(holder: RecyclerView.ViewHolder) {
        (holder as RecipesBlockItemsViewHolder).recycle()
    }

    companion object {
        const val TYPE = "RECIPE"
    }
}
