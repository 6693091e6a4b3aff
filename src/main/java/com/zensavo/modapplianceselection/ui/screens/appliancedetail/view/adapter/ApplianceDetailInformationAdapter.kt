/*
 * Feeds a RecyclerView with rows built from ApplianceDetailInformationAdapterData, inflating the
 * same row layout for every position. setItems replaces the whole list and redraws every row.
 * onBindViewHolder tells each holder whether it is first or last, so the holder can pick its
 * corner shape.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.ui.R

class ApplianceDetailInformationAdapter(): RecyclerView.Adapter<ApplianceDetailInformationViewHolder>() {
    private val items: MutableList<ApplianceDetailInformationAdapterData> = mutableListOf()

    enum class Type { CLASSIC, MANUAL }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplianceDetailInformationViewHolder {
        return ApplianceDetailInformationViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.viewholder_appliance_detail_subview, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ApplianceDetailInformationViewHolder, position: Int) {
        // With a single item, position 0 is both first and last, so the holder gets true for both
        // flags.
        holder.bind(items[position], position == 0, position == itemCount - 1)
    }

    fun setItems(newItems: List<ApplianceDetailInformationAdapterData>) {
        items.clear()
        items.addAll(newItems)

        notifyDataSetChanged()
    }
}
