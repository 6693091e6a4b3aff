/*
 * Serves appliances by combining a local and a remote source through the
 * getListThroughCacheManagement helper inherited from AbsDataSourceCacheHelper. Read methods pass
 * a local query and the remote full list to that helper, and the filtered reads then query the
 * local source again for their result. Writes, removals and clearing go only to the local source,
 * and the inherited hooks for timestamp, save and remove are wired to the local source as well.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance

import com.zensavo.modapplianceselection.api.data.core.AbsDataSourceCacheHelper
import com.zensavo.modapplianceselection.api.data.remote.appliance.datasource.ApplianceDataSource
import com.zensavo.modapplianceselection.api.data.remote.appliance.datasource.ApplianceLocalDataSource
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import io.reactivex.Completable
import io.reactivex.Single

/**
 * @see ApplianceRepository
 */
internal class ApplianceRepositoryImpl(private val localDataSource: ApplianceLocalDataSource,
                                       private val remoteDataSource: ApplianceDataSource)
    : AbsDataSourceCacheHelper<Appliance>(), ApplianceRepository {

    /**
     * Loads the full list first so it passes through the cache helper, then discards that list and
     * reads the single appliance from the local source; an error in the list load ends the chain
     * before the lookup runs.
     */
    override fun getApplianceById(applianceId: String): Single<Appliance> =
            getAppliances().flatMap { localDataSource.getApplianceById(applianceId) }

    override fun getAppliances(): Single<List<Appliance>> =
            getListThroughCacheManagement(localDataSource.getAppliances(), remoteDataSource.getAppliances())

    /**
     * Clears only local data; the remote source is not touched.
     */
    override fun clearData(): Completable = localDataSource.clearData()

    /**
     * The remote side has no domain filter, so it supplies every appliance; whatever the helper
     * emits is dropped and the domain's appliances are read again from the local source.
     */
    override fun getAppliancesFromDomain(domainId: String): Single<List<Appliance>> =
            getListThroughCacheManagement(localDataSource.getAppliancesByDomain(domainId),
                    remoteDataSource.getAppliances()).flatMap { localDataSource.getAppliancesByDomain(domainId) }

    /**
     * Same flow as getAppliancesFromDomain, with the family id as the local filter.
     */
    override fun getAppliancesFromFamilyId(applianceFamilyId: String): Single<List<Appliance>> =
            getListThroughCacheManagement(localDataSource.getAppliancesByFamilyId(applianceFamilyId),
                    remoteDataSource.getAppliances()).flatMap { localDataSource.getAppliancesByFamilyId(applianceFamilyId) }

    override fun removeAppliances(appliances: List<Appliance>): Completable =
            localDataSource.removeAppliances(appliances)

    override fun addAppliances(appliances: List<Appliance>): Single<List<Appliance>> =
            localDataSource.addAppliances(appliances)

    override fun getTimestamp(data: Appliance): Long = data.timestamp

    override fun removeList(dataList: List<Appliance>): Completable =
            localDataSource.removeAppliances(dataList)

    override fun saveList(dataList: List<Appliance>): Single<List<Appliance>> =
            localDataSource.addAppliances(dataList)
}
