/*
 * Declares the operations for reading, adding, changing and removing stored user appliance
 * records. Reads return an RxJava Single and writes return a Completable, so callers chain and
 * subscribe to them.
 */
package com.zensavo.modapplianceselection.api.data.selection.userappliance.datasource

import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import io.reactivex.Completable
import io.reactivex.Single

interface UserApplianceDataSource {

    fun getUserAppliances(): Single<List<UserAppliance>>

    /**
     * This takes an appliance id, not a record id, and returns a list because many UserAppliance
     * records can share one applianceId.
     */
    fun getUserAppliancesFromApplianceId(applianceId: String): Single<List<UserAppliance>>

    fun getUserApplianceFromId(id: String): Single<UserAppliance>

    fun addUserAppliances(userAppliances: List<UserAppliance>): Completable

    fun addUserAppliance(userAppliance: UserAppliance): Completable

    fun removeUserAppliance(userApplianceId: String): Completable

    fun updateUserApplianceNickname(userApplianceId: String, newNickname: String?): Completable

    fun updateUserApplianceProductId(userApplianceId: String, productId: String?): Completable

    fun resetUserApplianceNickname(userApplianceId: String): Completable

    fun setUserAppliances(userAppliances: List<UserAppliance>): Completable

    fun removeUserAppliances(): Completable

    fun clearData(): Completable
}
