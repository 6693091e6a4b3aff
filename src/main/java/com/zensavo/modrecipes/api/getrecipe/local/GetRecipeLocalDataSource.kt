/*
 * Contract for a local recipe cache: recipes are read and saved under a numeric cache id,
 * kitchenware is looked up by key, and saved recipes can be cleared.
 */
package com.zensavo.modrecipes.api.getrecipe.local

import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe

import io.reactivex.Completable
import io.reactivex.Maybe

internal interface GetRecipeLocalDataSource {

    fun getRecipe(cacheDataId: Long): Maybe<RecipesRecipe>

    fun save(cacheDataId: Long, recipe: RecipesRecipe): Completable

    fun getKitchenware(kitchenwareKey: String): Maybe<RecipesKitchenware>

    fun invalidateCache(): Completable

}
