/*
 * Declares a reactive storage contract for user kitchenware entries keyed by user appliance id:
 * reads return RxJava Singles of lists, and writes return Completables, which carry only
 * completion or an error.
 */
package com.zensavo.modapplianceselection.api.data.selection.userkitchenware.datasource

import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import io.reactivex.Completable
import io.reactivex.Single

interface UserKitchenwareDataSource {

    fun getAllUserKitchenware(): Single<List<UserKitchenware>>

    /**
     * isSelectable defaults to null, so callers may pass only the appliance id; how null is
     * handled is left to implementations.
     */
    fun getUserKitchenwareListByUserApplianceId(
        userApplianceId: String,
        isSelectable: Boolean? = null
    ): Single<List<UserKitchenware>>

    fun clearData(): Completable

    fun addUserKitchenwareList(
        userKitchenwareList: List<UserKitchenware>
    ): Completable

    fun setUserKitchenwareList(
        userApplianceId: String,
        userKitchenwareList: List<UserKitchenware>
    ): Completable

    fun removeUserKitchenwareList(
        userKitchenwareList: List<UserKitchenware>
    ): Completable

    fun removeUserKitchenwareListByUserApplianceId(
        userApplianceId: String
    ): Completable
}
