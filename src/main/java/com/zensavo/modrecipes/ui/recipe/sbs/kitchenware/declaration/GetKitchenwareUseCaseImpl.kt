/*
 * Implements the kitchenware lookup by passing the key straight to the injected recipe repository
 * and returning its Maybe unchanged, so emptiness and errors come from the repository.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.kitchenware.declaration

import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository

import io.reactivex.Maybe

class GetKitchenwareUseCaseImpl constructor(
        val getRecipeRepository: GetRecipeRepository
) : GetKitchenwareUseCase {

    override operator fun invoke(kitchenwareKey: String): Maybe<RecipesKitchenware> = getRecipeRepository.getKitchenware(kitchenwareKey)
}
