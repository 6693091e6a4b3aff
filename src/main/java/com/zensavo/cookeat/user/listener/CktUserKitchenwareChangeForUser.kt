/*
 * Passes each full kitchenware list change to UpdateUserProductWithKitchenwareUseCase, while the
 * added and removed callbacks only run the interface's default behaviour.
 */
package com.zensavo.cookeat.user.listener

import com.zensavo.cookeat.user.usecase.UpdateUserProductWithKitchenwareUseCase
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modapplianceselection.api.listener.UserKitchenwareChangeListener

class CktUserKitchenwareChangeForUser(private val updateUserProductWithKitchenware: UpdateUserProductWithKitchenwareUseCase) : UserKitchenwareChangeListener {

    override fun onUserKitchenwareAdded(userKitchenwareIds: List<String>) {
        super.onUserKitchenwareAdded(userKitchenwareIds)
    }

    override fun onUserKitchenwareRemoved(userKitchenwareIds: List<String>) {
        super.onUserKitchenwareRemoved(userKitchenwareIds)
    }

    /**
     * The use case treats this list as the complete set of keys for each appliance it names, so
     * product kitchenware is replaced rather than merged.
     */
    override fun onUserKitchenwareChange(userKitchenwareList: List<UserKitchenware>) {
        updateUserProductWithKitchenware(userKitchenwareList)
    }
}
