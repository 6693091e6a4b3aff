/*
 * Contract for trimming each domain's user appliances down to a given count, returned as a
 * Completable.
 */
package com.zensavo.cookeat.appliance.usecase

import io.reactivex.Completable

interface CleanUserAppliancesUseCase {
    operator fun invoke(appliancesCountToKeepByDomain: Int): Completable
}
