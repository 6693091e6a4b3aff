/*
 * Reports whether the user has more than one appliance by mapping the size of the appliance list
 * to a Boolean, delivered on the Android main thread.
 */
package com.zensavo.cookeat.inspiration.usecase

import com.zensavo.modapplianceselection.api.ApplianceSelectionApi

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class IsMultiApplianceUseCaseImpl(private val applianceSelectionApi: ApplianceSelectionApi) :
    IsMultiApplianceUseCase {

    /**
     * Zero or one appliance gives false and two or more give true. Errors from getUserAppliances
     * pass through unchanged.
     */
    override fun invoke(): Single<Boolean> {
        return applianceSelectionApi.getUserAppliances()
            .observeOn(AndroidSchedulers.mainThread())
            .map { userAppliances -> userAppliances.size > 1 }
    }
}
