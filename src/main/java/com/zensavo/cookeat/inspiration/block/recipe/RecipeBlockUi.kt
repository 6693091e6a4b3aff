/*
 * Describes a recipe carousel block: it inflates the recipe layout into a RecipeViewHolder with
 * the title string resource and the tap listener. On bind it passes the items, a computed tile
 * width and the notebook bottom-sheet listener to that holder.
 */
package com.zensavo.cookeat.inspiration.block.recipe

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.utils.RecipeTileUtils
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel

class RecipeBlockUi(
        override val uniqueId: Int,
        private val isTablet: Boolean,
        private val screenWidth: Int,
        private val title: Int,
        internal val items: List<AbsAdapterModel>,
        private val recipesListener: OnAdapterItemClick,
        private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener
) : BlockUi {

    override fun createViewHolder(parent: ViewGroup): BlockViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_inspiration_recipe, parent, false)
        return RecipeViewHolder(view, title, recipesListener)
    }

    override fun bind(holder: BlockViewHolder) {
        // The width is recomputed on each bind from the holder's context, the tablet flag and the
        // screen width, so every tile in the block shares one size.
        val recipeTileWidth = RecipeTileUtils.getRecipeTileWidth(holder.itemView.context, isTablet, screenWidth)
        (holder as RecipeViewHolder).bind(items, recipeTileWidth, showNotebookBottomSheetListener)
    }

}
