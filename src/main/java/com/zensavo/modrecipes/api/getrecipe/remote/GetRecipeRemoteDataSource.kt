package com.zensavo.modrecipes.api.getrecipe.remote

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe

import io.reactivex.Single

/**
 * Remote source for a single recipe variant, optionally narrowed to an appliance group.
 */
internal interface GetRecipeRemoteDataSource {

    /**
     * @param variantId Variant identifier of the recipe to be retrieved.
     * @return Single that will emit a RecipesRecipe.
     */
    fun getRecipe(variantId: String, applianceGroupId: String?): Single<RecipesRecipe>

}
