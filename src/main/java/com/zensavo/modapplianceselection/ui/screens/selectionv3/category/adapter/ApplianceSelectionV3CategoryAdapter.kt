/*
 * Supplies the category list's RecyclerView adapter. It passes the selection listener to the
 * shared base adapter, which calls the two overrides here to choose a row layout and to wrap each
 * inflated row in a category view holder.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.category.adapter

import android.view.View

import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.adapter.model.ApplianceSelectionV3CategoryAdapterModel
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.adapter.viewholder.ApplianceSelectionV3CategoryViewHolder
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewAdapter
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewHolder

class ApplianceSelectionV3CategoryAdapter(selectedItemChangeListener: AbsRecyclerViewHolder.OnViewHolderSelectedItemChangeListener<ApplianceSelectionV3CategoryAdapterModel>) :
    AbsRecyclerViewAdapter<ApplianceSelectionV3CategoryAdapterModel, ApplianceSelectionV3CategoryViewHolder, ApplianceSelectionV3CategoryAdapterModel>(
        selectedItemChangeListener
    ) {

    /**
     * viewType is ignored, so every row gets the same holder class.
     */
    override fun getViewHolder(view: View, viewType: Int): ApplianceSelectionV3CategoryViewHolder {
        return ApplianceSelectionV3CategoryViewHolder(view)
    }

    /**
     * Every position and item get the same layout, so the list has a single row style.
     */
    override fun getLayoutId(position: Int, obj: ApplianceSelectionV3CategoryAdapterModel): Int {
        return R.layout.view_appliance_selection_v3_category
    }
}
