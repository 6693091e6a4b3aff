package com.zensavo.modrecipes.api.search.foodscooking.remote

import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.search.facet.foodcooking.RecipesFacetKey
import io.reactivex.Single

/**
 * Interface to interact with FoodsCooking source of data
 */
interface SearchFoodsCookingRemoteDataSource {

    /**
     * Calls the FoodsCooking data source to return recipe candidates,
     * given appliances and a recipesGateway
     */
    fun searchFoodsCooking(appliances: Set<Appliance>?, recipesGateway: RecipesGateway): Single<List<RecipesRecipe>>

    /**
     * Calls the FoodsCooking data source to get a FacetKey
     * given a food name, its quantity in grams and a domain list
     */
    fun getFoodCookingFacet(quantityGram: Int, name: String, domains: Set<String>): Single<RecipesFacetKey>
}
