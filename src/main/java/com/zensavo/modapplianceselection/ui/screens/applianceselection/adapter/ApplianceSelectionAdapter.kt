/*
 * Shows appliances as selectable cards and keeps one selected row by index. Each row's ViewHolder
 * reports clicks to a listener made in onBindViewHolder. Plain selections go to
 * setSelectedPosition, which redraws the old and new rows and tells the outer listener. Capacity
 * requests pass straight to the outer listener. Item objects are shared, and their
 * selectedCapacity is changed in place.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.ui.R

class ApplianceSelectionAdapter(private val applianceAdapterListener: ApplianceSelectionAdapterListener? = null) : RecyclerView.Adapter<ApplianceSelectionViewHolder>() {
    private var appliances: List<ApplianceSelectionAdapterData>
    /**
     * Index into appliances of the highlighted row; the -1 set in init means no row is selected,
     * and it replaces the 0 given here.
     */
    private var selectedPosition: Int = 0

    val selectedAppliance: ApplianceSelectionAdapterData
        get() = appliances[selectedPosition]

    init {
        this.appliances = emptyList()
        this.selectedPosition = -1
    }

    /**
     * Finds the first stored item whose applianceId equals the argument's, copies the argument's
     * selectedCapacity onto that stored item, selects it and redraws all rows; if no id matches,
     * nothing changes.
     */
    fun setSelectedAppliance(applianceData: ApplianceSelectionAdapterData) {
        val numberOfAppliance = appliances.size
        for (i in 0..numberOfAppliance - 1) {
            val currentAppliance = appliances[i]
            if (currentAppliance.applianceId == applianceData.applianceId) {
                currentAppliance.selectedCapacity = applianceData.selectedCapacity
                setSelectedPosition(i)
                notifyDataSetChanged()
                return
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplianceSelectionViewHolder {
        val inflatedLayout = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_appliance_selection, parent, false)
        val viewHolder = ApplianceSelectionViewHolder(inflatedLayout)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ApplianceSelectionViewHolder, position: Int) {
        val isSelectedElement = position == selectedPosition
        // A fresh listener is built on every bind so each row's clicks go through this adapter
        // rather than straight to the outer listener.
        holder.bind(appliances[position], isSelectedElement, object : ApplianceSelectionAdapterListener {

            override fun onItemSelected(selectedAppliance: ApplianceSelectionAdapterData) {
                // The position is read at click time, not captured at bind, since rows may have
                // moved; NO_POSITION means the holder is no longer laid out, so the click is
                // dropped.
                val currentPosition = holder.getAdapterPosition()
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return
                }
                setSelectedPosition(currentPosition)
            }

            override fun showCapacityDialog(capacitiesValues: List<String>, appliancePosition: Int, selectedCapacity: ApplianceCapacity?) {
                if (applianceAdapterListener != null) {
                    applianceAdapterListener.showCapacityDialog(capacitiesValues, appliancePosition, selectedCapacity)
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return appliances.size
    }

    /**
     * Replaces the list and redraws everything; selectedPosition is not reset, so it is read as an
     * index into the new list.
     */
    fun setData(appliances: List<ApplianceSelectionAdapterData>) {
        this.appliances = appliances
        notifyDataSetChanged()
    }

    /**
     * Only the previous and new rows are rebound; e.g. moving from 1 to 3 redraws row 1 as normal
     * and row 3 as selected, then reports appliances[3] outward.
     */
    fun setSelectedPosition(position: Int) {
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(selectedPosition)
        applianceAdapterListener?.onItemSelected(appliances[position])
    }

    /**
     * Changes only the stored item's selectedCapacity; rows show it after their next bind.
     */
    fun setCapacity(appliancePosition: Int, capacity: String) {
        val appliance = appliances[appliancePosition]
        val capacityValue: ApplianceCapacity? = getApplianceCapacityFromValue(appliance, capacity)
        capacityValue?.let {
            appliance.selectedCapacity = capacityValue
        }
    }

    /**
     * Parses the text as a float and returns the first capacity whose quantity equals it exactly,
     * or null, so setCapacity leaves the item as it was.
     */
    private fun getApplianceCapacityFromValue(appliance: ApplianceSelectionAdapterData, capacityValue: String): ApplianceCapacity? {
        val value = java.lang.Float.parseFloat(capacityValue)
        for (applianceCapacity in appliance.availableCapacities) {
            if (applianceCapacity.quantity == value){
                return applianceCapacity
            }
        }
        return null
    }

    interface ApplianceSelectionAdapterListener {
        fun onItemSelected(selectedAppliance: ApplianceSelectionAdapterData)

        fun showCapacityDialog(capacitiesValues: List<String>, appliancePosition: Int, selectedCapacity: ApplianceCapacity?)
    }

    data class ApplianceSelectionAdapterData(val applianceName: String,
                                             val applianceId: String,
                                             val applianceGroupId: String,
                                             val applianceImageUrl: String,
                                             val availableCapacities: List<ApplianceCapacity>,
                                             var selectedCapacity: ApplianceCapacity? = null)

}
