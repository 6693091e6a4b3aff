package com.zensavo.modrecipes.api.search.foodscooking

import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.search.facet.foodcooking.RecipesFacetKey
import io.reactivex.Single

/**
 * Repository to handle all data sources for FoodsCooking recipes
 */
interface SearchFoodsCookingRepository {

    /**
     * Return a list of recipe candidates for recipes of "foods cooking" type given appliances and a RecipesGateway
     */
    fun searchFoodsCooking(appliances: Set<Appliance>?, recipesGateway: RecipesGateway): Single<List<RecipesRecipe>>

    /**
     * Retrieve a FacetKey for FoodsCooking, given a food name, its quantity in grams and a domain list.
     */
    fun getFoodCookingFacet(quantityGram: Int, name: String, domains: Set<String>): Single<RecipesFacetKey>
}
