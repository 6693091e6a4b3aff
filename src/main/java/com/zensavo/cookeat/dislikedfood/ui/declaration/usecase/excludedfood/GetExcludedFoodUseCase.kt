package com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.excludedfood

import com.zensavo.cookeat.dislikedfood.excludedfood.model.sharedmodel.ExcludedFood

import io.reactivex.Single

/**
 * Source of the excluded food tree used by the declaration screen.
 */
interface GetExcludedFoodUseCase {

    /**
     * Retrieve tree of excluded foods
     * @return List of root excluded foods
     */
    operator fun invoke(): Single<List<ExcludedFood>>
}
