/*
 * Declares the kitchenware data contract: list lookups by appliance group, a single lookup by key
 * within a group, a full listing, and add, remove and clear operations, all returned as RxJava
 * Single or Completable values.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware

import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import io.reactivex.Completable
import io.reactivex.Single

interface KitchenwareRepository {

    /**
     * In the local implementation, a null isSelectable or type leaves that filter out of the
     * query.
     */
    fun getKitchenwareListFromApplianceGroupId(applianceGroupId: String,
                                               isSelectable: Boolean? = null,
                                               type: EnumKitchenwareType? = null): Single<List<Kitchenware>>
    fun getAllKitchenware(): Single<List<Kitchenware>>
    fun getKitchenwareByKey(key: String, applianceGroupId: String): Single<Kitchenware>
    fun removeKitchenwareList(kitchenwareList: List<Kitchenware>): Completable
    fun addKitchenwareList(kitchenwareList : List<Kitchenware>) : Single<List<Kitchenware>>
    fun clearData(): Completable
}
