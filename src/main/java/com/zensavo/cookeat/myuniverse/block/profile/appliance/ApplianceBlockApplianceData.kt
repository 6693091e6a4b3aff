package com.zensavo.cookeat.myuniverse.block.profile.appliance

import com.zensavo.modapplianceselection.api.data.selection.FullQualifiedUserAppliance

/**
 * Counts and availability are computed when the block is bound, not stored by the appliance
 * itself.
 */
data class ApplianceBlockApplianceData(
        /**
         * The appliance and the related kitchenware
         */
        val fullQualifiedUserAppliance: FullQualifiedUserAppliance,

        /**
         * The number of selectable user kitchenware of the appliance group
         */
        val userKitchenwareCount: Int,

        /**
         * If there is some available kitchenware for this appliance
         */
        val isThereAvailableKitchenware: Boolean
)
