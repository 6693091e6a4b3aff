/*
 * Contract for announcing whether the user selected any disliked food.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile

import io.reactivex.Completable

interface PublishDislikedFoodDeclarationUseCase {

    operator fun invoke(isUserHasDislikedFoodSelected: Boolean): Completable
}
