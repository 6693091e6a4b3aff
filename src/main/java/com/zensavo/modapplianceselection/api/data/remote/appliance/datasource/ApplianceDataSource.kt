/*
 * Declares the read, write and delete contract for an appliance source, with results as RxJava
 * Single and Completable values. The repository holds a value of this type as its remote source
 * and calls only getAppliances on it.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.datasource

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Define data source to read, write or delete appliances
 */
interface ApplianceDataSource {

    fun getAppliances(): Single<List<Appliance>>

    fun clearData(): Completable

    fun getApplianceById(applianceId: String): Single<Appliance>

    fun getAppliancesByDomain(domainId: String): Single<List<Appliance>>

    fun getAppliancesByFamilyId(applianceFamilyId: String): Single<List<Appliance>>

    fun removeAppliances(appliances: List<Appliance>): Completable

    fun addAppliances(appliances: List<Appliance>): Single<List<Appliance>>
}
