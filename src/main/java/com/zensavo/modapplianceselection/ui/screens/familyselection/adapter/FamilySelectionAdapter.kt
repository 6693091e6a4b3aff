/*
 * Shows appliance families as a RecyclerView list. Each row is inflated from the family layout and
 * filled by FamilySelectionViewHolder, which reports clicks through the optional listener with the
 * family id. setData replaces the whole list and redraws all rows.
 */
package com.zensavo.modapplianceselection.ui.screens.familyselection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.ui.R

class FamilySelectionAdapter(
    private val onItemClickListener: OnFamilyClickListener?
) : RecyclerView.Adapter<FamilySelectionViewHolder>() {

    /**
     * Empty until setData runs, so the list shows no rows before then.
     */
    private var items: List<AppliancesFamilyAdapterData> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilySelectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_appliance_family, parent, false)
        return FamilySelectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: FamilySelectionViewHolder, position: Int) {
        holder.bind(items[position], onItemClickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(
        appliancesMap: List<AppliancesFamilyAdapterData>
    ) {
        this.items = appliancesMap
        // Rebinds every visible row, since no item-level change is reported.
        notifyDataSetChanged()
    }

    interface OnFamilyClickListener {

        /**
         * Method fired when an item from the list is selected
         *
         * @param familyId selected appliance family Id
         */
        fun onApplianceFamilyClick(familyId: String)
    }

    data class AppliancesFamilyAdapterData(val familyId: String,
                                           val familyName: String)
}
