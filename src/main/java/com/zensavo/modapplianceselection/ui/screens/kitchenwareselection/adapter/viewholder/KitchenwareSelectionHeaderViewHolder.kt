/*
 * Shows a section header row, whose bind turns a string resource ID from the row data into the
 * title text.
 */
package com.zensavo.modapplianceselection.ui.screens.kitchenwareselection.adapter.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.ui.R

internal class KitchenwareSelectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val titleView: TextView = view.findViewById(R.id.tv_kitchenware_header)

    fun bind(titleId: Int) {
        titleView.text = itemView.context.getString(titleId)
    }
}
