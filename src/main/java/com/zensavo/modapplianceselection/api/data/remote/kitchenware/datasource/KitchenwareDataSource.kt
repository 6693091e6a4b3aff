/*
 * Defines the operations a kitchenware source must offer, so the local Realm store and another
 * source can both be handed to the repository; each method returns a deferred RxJava Single or
 * Completable.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource

import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import io.reactivex.Completable
import io.reactivex.Single

interface KitchenwareDataSource {

    /**
     * isSelectable and type default to null, so callers may filter by appliance group alone.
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
