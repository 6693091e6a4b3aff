/*
 * Defines the cooking status contract: a stream of status updates for one appliance and a one-shot
 * refresh.
 */
package com.zensavo.cookeat.iot.services.cookingstatus

import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modrecipes.api.beans.iot.CookingStatus
import io.reactivex.Completable
import io.reactivex.Flowable

interface CookingStatusService {

    fun subscribeToCookingStatus(iotAppliance: IotAppliance): Flowable<CookingStatus>
    fun refreshCookingStatus(): Completable
}
