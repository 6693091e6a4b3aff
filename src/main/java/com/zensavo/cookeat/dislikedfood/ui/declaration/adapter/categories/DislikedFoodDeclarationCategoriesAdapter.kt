/*
 * Binds DislikedFoodDeclarationCategoriesData items to a RecyclerView. getLayoutId returns the
 * same category layout for every position and item, so the viewType passed to getViewHolder
 * carries no distinction and is ignored. Each inflated view is wrapped in a
 * DislikedFoodDeclarationCategoriesViewHolder.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categories

import android.view.View

import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categories.model.DislikedFoodDeclarationCategoriesData
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categories.viewholder.DislikedFoodDeclarationCategoriesViewHolder
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewAdapter

internal class DislikedFoodDeclarationCategoriesAdapter :
    AbsRecyclerViewAdapter<DislikedFoodDeclarationCategoriesData, DislikedFoodDeclarationCategoriesViewHolder, DislikedFoodDeclarationCategoriesData>() {

    override fun getLayoutId(position: Int, obj: DislikedFoodDeclarationCategoriesData): Int {
        return R.layout.view_disliked_food_declaration_category
    }

    override fun getViewHolder(
            view: View,
            viewType: Int
    ): DislikedFoodDeclarationCategoriesViewHolder {
        return DislikedFoodDeclarationCategoriesViewHolder(view)
    }
}
