/*
 * Adapts appliance items to a RecyclerView through the shared AbsRecyclerViewAdapter base, which
 * receives the selection listener from the constructor. Every position uses the same accessibility
 * row layout. Each inflated view is wrapped in an
 * ApplianceSelectionV3ApplianceAccessibilityViewHolder that shows the item.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.accessibility

import android.view.View

import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.accessibility.viewholder.ApplianceSelectionV3ApplianceAccessibilityViewHolder
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.model.ApplianceSelectionV3ApplianceAdapterData
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewAdapter
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewHolder

internal class ApplianceSelectionV3ApplianceAccessibilityAdapter(selectedItemChangeListener: AbsRecyclerViewHolder.OnViewHolderSelectedItemChangeListener<ApplianceSelectionV3ApplianceAdapterData>)
    : AbsRecyclerViewAdapter<ApplianceSelectionV3ApplianceAdapterData, ApplianceSelectionV3ApplianceAccessibilityViewHolder, ApplianceSelectionV3ApplianceAdapterData>(selectedItemChangeListener) {

    /**
     * Neither position nor item is consulted, so all rows share one layout id.
     */
    override fun getLayoutId(position: Int, obj: ApplianceSelectionV3ApplianceAdapterData): Int = R.layout.view_appliance_selection_v3_accessibility_appliance

    override fun getViewHolder(view: View, viewType: Int): ApplianceSelectionV3ApplianceAccessibilityViewHolder = ApplianceSelectionV3ApplianceAccessibilityViewHolder(view)

}
