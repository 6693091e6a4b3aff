/*
 * Declares the appliance operations offered to the rest of the module, returning an RxJava Single
 * for reads and additions and a Completable for clearing and removal. ApplianceRepositoryImpl is
 * the implementation in this module.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Repository that handles the load of appliances
 */
interface ApplianceRepository {

    fun getApplianceById(applianceId: String): Single<Appliance>

    fun getAppliances(): Single<List<Appliance>>

    fun clearData(): Completable

    fun getAppliancesFromDomain(domainId: String): Single<List<Appliance>>

    fun getAppliancesFromFamilyId(applianceFamilyId: String): Single<List<Appliance>>

    fun removeAppliances(appliances: List<Appliance>): Completable

    fun addAppliances(appliances: List<Appliance>): Single<List<Appliance>>
}
