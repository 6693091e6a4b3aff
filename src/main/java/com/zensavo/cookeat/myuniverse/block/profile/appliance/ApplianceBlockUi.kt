/*
 * Holds one load's appliances and user kitchenware and inflates the profile appliance layout into
 * an ApplianceBlockViewHolder. On each bind, it derives a selectable-kitchenware count per
 * appliance before handing the data to the holder. compare reports equal content by unique id and
 * the two lists.
 */
package com.zensavo.cookeat.myuniverse.block.profile.appliance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware

class ApplianceBlockUi(
        private val activity: FragmentActivity,
        override val uniqueId: Int,
        override val span: Int,
        private val applianceBlockAppliances: List<ApplianceBlock.ApplianceBlockAppliance>,
        private val userKitchenwareList: List<UserKitchenware>,
        private val applianceBlockClickListener: ApplianceBlockClickListener,
        private val isMultiDomain: Boolean
) : BlockUi {

    override fun createViewHolder(parent: ViewGroup): BlockViewHolder {
        return ApplianceBlockViewHolder(activity, applianceBlockClickListener, isMultiDomain,
                LayoutInflater.from(parent.context).inflate(R.layout.item_settings_profile_appliance_block, parent, false))
    }

    /**
     * The counts are recomputed on every bind, and a holder of another type is skipped by the safe
     * cast.
     */
    override fun bind(holder: BlockViewHolder) {
        val applianceBlockData = getUserApplianceAndUserKitchenWareNumber()
        (holder as? ApplianceBlockViewHolder)?.bind(applianceBlockData)
    }

    /**
     * Return true if both have the same unique id, the same appliances and the same user kitchenware list.
     */
    override fun compare(other: BlockUi): Boolean {
        // The lists are compared element by element in order, so a reordered list counts as
        // different; span, listener and the multi-domain flag are not compared.
        return (other is ApplianceBlockUi
                && uniqueId == other.uniqueId
                && applianceBlockAppliances == other.applianceBlockAppliances
                && userKitchenwareList == other.userKitchenwareList)
    }

    /**
     * Map each user appliance to an [ApplianceBlockApplianceData] holding the number of selectable user
     * kitchenware of its appliance group.
     */
    private fun getUserApplianceAndUserKitchenWareNumber() = ApplianceBlockData(
            applianceBlockAppliances.map {
                val fullQualifiedUserAppliance = it.fullQualifiedUserAppliance
                // With no group, the id is null and matches only kitchenware whose group id is
                // also null.
                val applianceGroupId = fullQualifiedUserAppliance.appliance.applianceGroup?.id
                // Example: if the appliance is in group 5 and the user has three kitchenware in
                // group 5, two of them selectable, the count is 2.
                ApplianceBlockApplianceData(
                        fullQualifiedUserAppliance,
                        userKitchenwareList.filter { it.applianceGroupId == applianceGroupId && it.isSelectable }.size,
                        it.isThereAvailableKitchenware)
            },
            applianceBlockClickListener)
}
