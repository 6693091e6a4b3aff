/*
 * Feeds DislikedFoodInformationAdapterData items, passed in through the base adapter's setItems,
 * into DislikedFoodInformationViewHolder rows for the information list.
 */
package com.zensavo.cookeat.dislikedfood.ui.information.adapter

import android.view.View

import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.information.adapter.model.DislikedFoodInformationAdapterData
import com.zensavo.cookeat.dislikedfood.ui.information.adapter.viewholder.DislikedFoodInformationViewHolder
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewAdapter

internal class DislikedFoodInformationAdapter : AbsRecyclerViewAdapter<DislikedFoodInformationAdapterData, DislikedFoodInformationViewHolder, DislikedFoodInformationAdapterData>() {

    //region AbsRecyclerViewAdapter
    override fun getViewHolder(view: View, viewType: Int) = DislikedFoodInformationViewHolder(view)
    //endregion

    //region AbsRecyclerViewAdapter
    override fun getLayoutId(position: Int, obj: DislikedFoodInformationAdapterData) = R.layout.item_list_disliked_food_information
    //endregion
}
