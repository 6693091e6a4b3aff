/*
 * Callbacks for user appliance id changes; empty default bodies let implementers override only the
 * events they need.
 */
package com.zensavo.modapplianceselection.api.listener

import io.reactivex.Single

interface UserAppliancesChangeListener {

    fun onUserAppliancesChanged(userApplianceIdsObservable: Single<List<String>>) {}

    fun onUserAppliancesAdded(userApplianceIds: List<String>) {}

    fun onUserAppliancesRemoved(applianceIds: List<String>) {}
}
