package com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modcore.ui.Message

/**
 * Displays the selected appliances; every row reports its click to the single listener passed in
 * here.
 */
class SelectedAppliancesAdapter(private val applianceClickListener: OnApplianceClickListener) :
    RecyclerView.Adapter<SelectedApplianceViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private var appliances: List<SelectedAppliancesAdapterData> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): SelectedApplianceViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row view itself; attaching
        // here would add it twice.
        val view = layoutInflater.inflate(
            R.layout.viewholder_selected_appliance,
            parent,
            false)
        return SelectedApplianceViewHolder(view)
    }

    override fun onBindViewHolder(holder: SelectedApplianceViewHolder, position: Int) {
        // The position comes from the RecyclerView and stays within getItemCount, so it is always
        // a valid index into appliances.
        holder.bind(appliances[position], applianceClickListener)
    }

    override fun getItemCount(): Int {
        return appliances.size
    }

    fun setData(appliances: List<SelectedAppliancesAdapterData>) {
        // The list is stored by reference, not copied; changing it later without calling setData
        // leaves the rows out of step.
        this.appliances = appliances

        // Redraws every row because no per-item difference is computed between the old and new
        // lists.
        notifyDataSetChanged()
    }

    /**
     * Every argument may be null, since the fields of the row data are all nullable.
     */
    interface OnApplianceClickListener {
        fun onApplianceClick(
            applianceId: String,
            userApplianceId: String,
            applianceName: String?,
            nickname: String?,
            productId: String?)
    }

    /**
     * Data class gathering the domain and the appliance inside a domain.
     * @param domainNameMessage the name of the domain.
     * @param appliance the appliance that will be displayed
     */
    data class SelectedAppliancesAdapterData(val domainNameMessage: Message,
                                             val appliance: SelectedAppliancesAdapterDataAppliance)

    /**
     * Data class gathering the minimum needed data to display an appliance
     * @param applianceId the technical id of the appliance.
     * @param userApplianceId the technical id of the userAppliance.
     * @param name the name of the appliance.
     * @param nickname an optional memo that the user may have chosen
     * @param firstMediaUrl the url to display as picture of the appliance.
     * @param applianceGroupId the id of the domain the appliance is in.
     * @param capacityQuantity the capacity of the appliance.
     */
    data class SelectedAppliancesAdapterDataAppliance(val applianceId: String?,
                                                      val userApplianceId: String?,
                                                      val productId: String?,
                                                      val name: String?,
                                                      val nickname: String?,
                                                      val firstMediaUrl: String?,
                                                      val applianceGroupId: String?,
                                                      val capacityQuantity: Number?)
}
