/*
 * Lists the domains the user can add an appliance to, one row per domain, drawn by
 * AvailableAppliancesViewHolder. setData swaps in a whole new list and redraws every row. Taps are
 * forwarded to the optional listener given at construction.
 */
package com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.ui.R

/**
 * Without a listener the rows still show, but tapping them does nothing.
 */
class AvailableAppliancesAdapter(private val onItemClickListener: OnApplianceGroupClickListener? = null) : RecyclerView.Adapter<AvailableAppliancesViewHolder>() {

    private var items: List<AppliancesDomainAdapterData> = listOf()

    interface OnApplianceGroupClickListener {
        fun onApplianceGroupClick(item: AppliancesDomainAdapterData)
    }

    fun setData(domains: List<AppliancesDomainAdapterData>) {
        items = domains
        // No diffing is done: every row is rebound, whatever changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailableAppliancesViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolderView = layoutInflater.inflate(R.layout.viewholder_available_appliance, parent, false)
        return AvailableAppliancesViewHolder(viewHolderView)
    }

    override fun onBindViewHolder(holder: AvailableAppliancesViewHolder, position: Int) = holder.bind(items[position],
            onItemClickListener)

    override fun getItemCount() = items.size

    /**
     * userAppliances holds the domain's catalogue appliances, and domainsListString is their names
     * joined for display.
     */
    data class AppliancesDomainAdapterData(val domainId: String, val domainName: String, val domainsListString: String, val userAppliances: List<Appliance>, val defaultApplianceImageUrl: String?)
}
