/*
 * Holds one family row: the name view is looked up once, and each bind shows the family name and
 * wires clicks.
 */
package com.zensavo.modapplianceselection.ui.screens.familyselection.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.ui.R

class FamilySelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val applianceFamily: AppCompatTextView = itemView.findViewById(R.id.tv_appliance_name)

    fun bind(family: FamilySelectionAdapter.AppliancesFamilyAdapterData,
             listener: FamilySelectionAdapter.OnFamilyClickListener?) {
        applianceFamily.text = family.familyName
        // Replaces the earlier handler, so a recycled row reports only its current family id; a
        // null listener makes clicks do nothing.
        itemView.setOnClickListener { listener?.onApplianceFamilyClick(family.familyId) }
    }
}
