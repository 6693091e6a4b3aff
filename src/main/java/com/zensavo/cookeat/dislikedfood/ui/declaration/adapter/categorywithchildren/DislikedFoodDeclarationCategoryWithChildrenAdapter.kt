/*
 * Supplies category-with-children rows to a RecyclerView. Every row uses the same layout, and each
 * inflated view is wrapped in a DislikedFoodDeclarationCategoryWithChildrenViewHolder. List
 * handling is left to AbsRecyclerViewAdapter.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categorywithchildren

import android.view.View
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categorywithchildren.model.DislikedFoodDeclarationCategoryWithChildrenData
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categorywithchildren.viewholder.DislikedFoodDeclarationCategoryWithChildrenViewHolder
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewAdapter

internal class DislikedFoodDeclarationCategoryWithChildrenAdapter :
    AbsRecyclerViewAdapter<DislikedFoodDeclarationCategoryWithChildrenData, DislikedFoodDeclarationCategoryWithChildrenViewHolder, DislikedFoodDeclarationCategoryWithChildrenData>() {

    /**
     * viewType is ignored, because only one kind of row exists.
     */
    override fun getViewHolder(
        view: View,
        viewType: Int
    ): DislikedFoodDeclarationCategoryWithChildrenViewHolder {
        return DislikedFoodDeclarationCategoryWithChildrenViewHolder(view)
    }

    /**
     * Position and item are both ignored, so every row gets this single layout.
     */
    override fun getLayoutId(
        position: Int,
        obj: DislikedFoodDeclarationCategoryWithChildrenData
    ): Int {
        return R.layout.view_disliked_food_declaration_category_with_children
    }
}
