package com.zensavo.modrecipes.api.getrecipe.remote

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface RetrofitGetRecipeInterface {

    /**
     * @param variantId Variant identifier of the recipe to be retrieved.
     * @param applianceGroup Which appliance group to get.
     * @return Single that will emit a RecipesRecipe.
     */
    @GET("/common-api/v3/recipes/PRO/{variantId}/?format=mobile")
    fun getRecipeVariant(@Path("variantId") variantId: String, @Query("applianceGroup") applianceGroup: String?): Single<RecipesRecipe>

}
