/*
 * Contract for deciding, asynchronously, whether disliked-food information should show.
 */
package com.zensavo.cookeat.dislikedfood.ui.information.usecase

import io.reactivex.Single

interface ShouldDisplayDislikedFoodInformationUseCase {
    fun invoke(): Single<Boolean>
}
