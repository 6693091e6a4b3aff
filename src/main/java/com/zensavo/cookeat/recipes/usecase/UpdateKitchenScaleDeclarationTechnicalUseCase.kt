/*
 * Checks for a kitchen scale and records the result once the returned Completable is subscribed.
 */
package com.zensavo.cookeat.recipes.usecase

import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationDataSource
import com.zensavo.cookeat.weighing.WeighingHelper
import com.zensavo.modrecipes.api.RecipesApi
import io.reactivex.Completable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent

class UpdateKitchenScaleDeclarationTechnicalUseCase(private val scaleDeclarationDataSource: Lazy<ScaleDeclarationDataSource>) : KoinComponent {

    @CheckReturnValue
    operator fun invoke(): Completable {
        return WeighingHelper.hasKitchenScale()
            .observeOn(Schedulers.io())
            .flatMapCompletable { hasKitchenScale ->
                Completable.fromAction {
                    // Only a found scale is written, so a missing scale never clears an earlier
                    // declaration.
                    if (hasKitchenScale) scaleDeclarationDataSource.value.setScaleDeclarationState(true)
                    // The weighing flag is set whether or not a scale is found. RecipesApi is
                    // looked up in Koin's root scope on every run.
                    getKoin().rootScope.get<RecipesApi>().setWeighingAvailable(hasKitchenScale)
                }
            }
    }
}
