/*
 * Returns the gateway's current set of kitchenware, or an empty set when it holds no value, so
 * callers never get null.
 */
package com.zensavo.cookeat.recipes.usecase

import com.zensavo.modrecipes.api.GetSelectedKitchenwareUseCase
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.Kitchenware

class GetSelectedKitchenwareUseCaseImpl(private val recipesGateway: RecipesGateway) : GetSelectedKitchenwareUseCase {
    override fun invoke(): Set<Kitchenware> {
        return recipesGateway.kitchenware.value
                ?: emptySet()
    }
}
