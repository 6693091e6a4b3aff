/*
 * Contract for loading recipes by variant and appliance group, clearing their cache, and looking
 * up kitchenware by key.
 */
package com.zensavo.modrecipes.api.getrecipe

import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface GetRecipeRepository {

    fun getRecipe(variantId: String, applianceGroupId: String?): Single<RecipesRecipe>

    fun invalidateCache(): Completable

    fun getKitchenware(kitchenwareKey: String): Maybe<RecipesKitchenware>
}
