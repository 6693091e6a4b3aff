/*
 * Backs a classic list-style view with appliance rows. setData replaces the contents of an
 * internal list, and getCount, getItem and getView all read from that list by position. getView
 * inflates the appliance row layout only when no recycled view is passed in, then binds the item
 * through a view holder cached in the view's tag.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.model.ApplianceSelectionV3ApplianceAdapterData
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.viewholder.ApplianceSelectionV3ApplianceViewHolder

internal class ApplianceSelectionV3ApplianceAdapter : BaseAdapter() {

    private val dataList: MutableList<ApplianceSelectionV3ApplianceAdapterData> = mutableListOf()

    override fun getCount(): Int = dataList.size

    /**
     * The position doubles as the row id, so an id follows the slot rather than the item across
     * setData calls.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItem(position: Int): ApplianceSelectionV3ApplianceAdapterData = dataList[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Inflating with attachToRoot false lets the list attach the row itself while still
        // applying the parent's layout params.
        return (convertView ?: LayoutInflater.from(parent.context)
                .inflate(R.layout.view_appliance_selection_v3_appliance, parent, false)).apply {
            // Reuse the view holder stored in the view's tag, or create and store a new one
            (tag as? ApplianceSelectionV3ApplianceViewHolder ?: ApplianceSelectionV3ApplianceViewHolder(this).apply {
                tag = this
            })
                    .bind(getItem(position))
        }
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen here.
     */
    fun setData(newDataList: List<ApplianceSelectionV3ApplianceAdapterData>) {
        dataList.clear()
        dataList.addAll(newDataList)
    }
}
