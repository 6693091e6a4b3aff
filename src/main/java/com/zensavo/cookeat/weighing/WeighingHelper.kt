/*
 * Answers weighing questions for callers: it clamps a percentage and reports whether the user owns
 * a kitchen scale. The scale check runs two lookups on the injected appliance-selection API, one
 * over owned kitchenware and one over owned appliances, and zips them into one Boolean that is
 * true if either finds a scale.
 */
package com.zensavo.cookeat.weighing

import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import kotlin.math.max
import kotlin.math.min

object WeighingHelper : KoinComponent {

    private val applianceSelectionApi: ApplianceSelectionApi by inject()

    /**
     * Clamps into 0..100, e.g. 130f gives 100f and -5f gives 0f.
     */
    @JvmStatic
    fun getRange(rangePercent: Float): Float = max(min(rangePercent, 100f), 0f)

    /**
     * Emits only after both lookups succeed; an error in either one fails the zipped Single.
     */
    @JvmStatic
    fun hasKitchenScale(): Single<Boolean> =
        Single.zip(
            hasKitchenScaleKitchenware(),
            hasKitchenScaleAppliance(),
            BiFunction { hasKitchenScaleKitchenware: Boolean, hasKitchenScaleAppliance: Boolean ->
                hasKitchenScaleKitchenware || hasKitchenScaleAppliance
            }
        )

    private fun hasKitchenScaleKitchenware(): Single<Boolean> =
        applianceSelectionApi.getUserOwnedKitchenware()
            .observeOn(Schedulers.io())
            .map { kitchenwareList -> kitchenwareList.any { kitchenware -> kitchenware.isKitchenScale() } }

    // The kitchen scale is also listed as an appliance under this id
    private fun hasKitchenScaleAppliance(): Single<Boolean> =
        applianceSelectionApi.getUserOwnedAppliances()
            .observeOn(Schedulers.io())
            .map { applianceList -> applianceList.any { appliance -> appliance.id == "APPLIANCE_146" } }
}
