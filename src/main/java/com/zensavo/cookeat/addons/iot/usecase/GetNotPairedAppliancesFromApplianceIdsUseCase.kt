package com.zensavo.cookeat.addons.iot.usecase

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import io.reactivex.Single

/**
 * From a list of appliances, give the IoT appliances (with an id) that are not paired (yet).
 */
interface GetNotPairedAppliancesFromApplianceIdsUseCase {

    /**
     * Emits the filtered appliances as one list; an empty input or no match gives an empty list.
     */
    operator fun invoke(appliances: List<Appliance>): Single<List<Appliance>>
}
