package com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.save

import io.reactivex.Completable

/**
 * Use case that save the Disliked Food's list into the [com.zensavo.moduser.api.user.UserApi]
 */
interface SaveDislikeFoodsIntoProfileUseCase {

    /**
     * @param excludedFoods disliked food selected by the user
     * @param marketingFoods disliked food selected by the user
     *
     * Saves the selected Disliked Food from the [excludedFoods] and [marketingFoods] into the [com.zensavo.moduser.api.user.UserApi]
     *
     * @return a completable
     */
    operator fun invoke(
        excludedFoods: List<String>,
        marketingFoods: List<String>
    ): Completable
}
