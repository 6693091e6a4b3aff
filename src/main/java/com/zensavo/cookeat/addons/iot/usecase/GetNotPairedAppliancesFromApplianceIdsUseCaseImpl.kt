/*
 * Filters a list down to IoT appliances that have an id, asks the IoT service whether each one is
 * paired, and emits the unpaired ones as a single list.
 */
package com.zensavo.cookeat.addons.iot.usecase

import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.cookeat.appliance.getConnectionType
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modrecipes.api.beans.ConnectionType
import io.reactivex.Observable
import io.reactivex.Single

class GetNotPairedAppliancesFromApplianceIdsUseCaseImpl(private val iotApplianceService: IotApplianceService) :
    GetNotPairedAppliancesFromApplianceIdsUseCase {

    override fun invoke(appliances: List<Appliance>): Single<List<Appliance>> {
        // flatMapSingle runs the pairing checks concurrently, so the output order can differ from
        // the input. An empty or fully filtered input gives an empty list, and any failed check
        // fails the whole Single.
        return Observable.fromIterable(appliances).filter {
            it.id != null && it.getConnectionType() == ConnectionType.IOT
        }.flatMapSingle { appliance ->
            iotApplianceService.isApplianceMatchingWithApplianceIdPaired(appliance.id!!).map { isPaired ->
                Pair(appliance, isPaired)
            }
        }.filter {
            !it.second // Filter out paired appliances
        }.map {
            it.first // Keep not paired appliance
        }.toList()
    }
}
