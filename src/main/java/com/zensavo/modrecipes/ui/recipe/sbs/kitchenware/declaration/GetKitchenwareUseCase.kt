/*
 * Contract for looking up one kitchenware item by its key, emitting at most one result.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.kitchenware.declaration

import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware

import io.reactivex.Maybe

interface GetKitchenwareUseCase {

    operator fun invoke(kitchenwareKey: String): Maybe<RecipesKitchenware>
}
