/*
 * Serves kitchenware by combining a local Realm-backed store with a second data source through
 * AbsDataSourceCacheHelper. The group and key lookups pass both the local and the remote Single to
 * the helper's cache-management methods. Full listing, adding, removing and clearing go to the
 * local store alone. The helper's saveList, removeList and getTimestamp hooks are wired back to
 * this class's local add and remove methods and to each item's timestamp.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware

import com.zensavo.modapplianceselection.api.data.core.AbsDataSourceCacheHelper
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource.KitchenwareDataSource
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource.KitchenwareLocalDataSource
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import io.reactivex.Completable
import io.reactivex.Single

internal class KitchenwareRepositoryImpl(private val localDataSource: KitchenwareLocalDataSource,
                                         private val remoteDataSource: KitchenwareDataSource) : AbsDataSourceCacheHelper<Kitchenware>(), KitchenwareRepository {

    /**
     * Helper hook for storing; the local add skips items already present for the same key and
     * appliance group.
     */
    override fun saveList(dataList: List<Kitchenware>): Single<List<Kitchenware>>
            = addKitchenwareList(dataList)

    override fun removeList(dataList: List<Kitchenware>): Completable
            = removeKitchenwareList(dataList)

    /**
     * The timestamp read here is the save time stamped by setSavedInstant when the item was added
     * locally.
     */
    override fun getTimestamp(data: Kitchenware): Long = data.timestamp

    override fun getKitchenwareListFromApplianceGroupId(applianceGroupId: String,
                                                        isSelectable: Boolean?,
                                                        type: EnumKitchenwareType?): Single<List<Kitchenware>>
            = getListThroughCacheManagement(localDataSource.getKitchenwareListFromApplianceGroupId(applianceGroupId, isSelectable, type),
            remoteDataSource.getKitchenwareListFromApplianceGroupId(applianceGroupId, isSelectable, type))

    /**
     * Reads only the local store and never consults the remote source.
     */
    override fun getAllKitchenware(): Single<List<Kitchenware>>
            = localDataSource.getAllKitchenware()

    override fun getKitchenwareByKey(key: String, applianceGroupId: String): Single<Kitchenware>
            = getThroughCacheManagement(localDataSource.getKitchenwareByKey(key, applianceGroupId),
            remoteDataSource.getKitchenwareByKey(key, applianceGroupId))

    override fun removeKitchenwareList(kitchenwareList: List<Kitchenware>): Completable
            = localDataSource.removeKitchenwareList(kitchenwareList)

    override fun addKitchenwareList(kitchenwareList: List<Kitchenware>): Single<List<Kitchenware>>
            = localDataSource.addKitchenwareList(kitchenwareList)

    override fun clearData(): Completable
            = localDataSource.clearData()
}
