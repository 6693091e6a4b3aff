/*
 * Adapter model for a recipe row that always uses non-full span and hands creation, binding and
 * recycling to RecipesViewHolder, passing its selection flags and notebook listener into bind.
 */
package com.zensavo.modrecipes.ui.recipes.adapter.model

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.recipes.adapter.RecipesViewHolder

private const val RECIPE: String = "RECIPE"

class RecipeAdapterModel(
    @LayoutRes layoutId: Int,
    clickListener: OnAdapterItemClick?,
    private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener,
    val recipe: RecipesRecipe?
) : AbsAdapterModel(layoutId, false, clickListener) {

    override val type: String = RECIPE

    override fun configureViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // A null recipe skips bind entirely, so a reused holder keeps whatever tile content it
        // last showed.
        recipe?.let {
            (viewHolder as RecipesViewHolder).bind(
                it,
                isSelectable,
                isSelected,
                showNotebookBottomSheetListener
            )
        }
    }

    /**
     * The cast assumes the holder was built by initViewHolder; any other holder type throws
     * ClassCastException.
     */
    override fun onViewHolderRecycled(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as RecipesViewHolder).recycle()
    }

    override fun initViewHolder(view: View): RecyclerView.ViewHolder {
        return RecipesViewHolder(view)
    }
}
