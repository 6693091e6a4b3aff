/*
 * Callbacks for user kitchenware changes, each with an empty default body so implementers override
 * only what they handle.
 */
package com.zensavo.modapplianceselection.api.listener

import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware

interface UserKitchenwareChangeListener {

    /**
     * Receives full UserKitchenware objects, while the added and removed callbacks get only ids.
     */
    fun onUserKitchenwareChange(userKitchenwareList: List<UserKitchenware>) {}

    fun onUserKitchenwareAdded(userKitchenwareIds: List<String>) {}

    fun onUserKitchenwareRemoved(userKitchenwareIds: List<String>) {}
}
