/*
 * Gives the base recycler adapter the single row layout and view holder used for every
 * marketing-food item.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.marketingfood

import android.view.View
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.marketingfood.model.DislikedFoodDeclarationMarketingFoodData
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.marketingfood.viewholder.DislikedFoodDeclarationMarketingFoodViewHolder
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewAdapter

internal class DislikedFoodDeclarationMarketingFoodAdapter :
    AbsRecyclerViewAdapter<DislikedFoodDeclarationMarketingFoodData, DislikedFoodDeclarationMarketingFoodViewHolder, DislikedFoodDeclarationMarketingFoodData>() {

    /**
     * The view type is ignored, so every inflated view is wrapped in the same holder class.
     */
    override fun getViewHolder(
        view: View,
        viewType: Int
    ): DislikedFoodDeclarationMarketingFoodViewHolder {
        return DislikedFoodDeclarationMarketingFoodViewHolder(view)
    }

    /**
     * Neither position nor item is consulted, so every row uses
     * view_disliked_food_declaration_marketingfood.
     */
    override fun getLayoutId(position: Int, obj: DislikedFoodDeclarationMarketingFoodData): Int {
        return R.layout.view_disliked_food_declaration_marketingfood
    }
}
