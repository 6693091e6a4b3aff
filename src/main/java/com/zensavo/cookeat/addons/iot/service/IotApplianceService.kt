/*
 * Contract for looking up, checking and unpairing a user's IoT appliances, where every method but
 * the category name answers reactively.
 */
package com.zensavo.cookeat.addons.iot.service

import com.zensavo.cookeat.addons.iot.model.ApplianceInfo
import io.reactivex.Completable
import io.reactivex.Single

interface IotApplianceService {
    fun isApplianceMatchingWithProductIdPaired(productId: String): Single<Boolean>
    fun isApplianceMatchingWithApplianceIdPaired(applianceId: String): Single<Boolean>
    fun unpairAppliance(productId: String): Completable
    fun getApplianceInfo(applianceId: String): Single<ApplianceInfo>
    fun getCookingStatusRequestTopic(applianceId: String): Single<String>
    fun getApplianceCategoryName(applianceId: String): String
}
