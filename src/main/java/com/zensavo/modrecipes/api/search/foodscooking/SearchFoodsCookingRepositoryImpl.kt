/*
 * Passes both foods-cooking queries unchanged to the remote data source it is given, so each
 * returned Single carries whatever values and errors that source emits; it keeps no state of its
 * own.
 */
package com.zensavo.modrecipes.api.search.foodscooking

import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.search.facet.foodcooking.RecipesFacetKey
import com.zensavo.modrecipes.api.search.foodscooking.remote.SearchFoodsCookingRemoteDataSource
import io.reactivex.Single

/**
 * Implementation of SearchFoodsCookingRepository
 */
class SearchFoodsCookingRepositoryImpl(private val remoteDataSource: SearchFoodsCookingRemoteDataSource) : SearchFoodsCookingRepository {

    /**
     * A null appliance set is passed through as is, with no default applied here.
     */
    override fun searchFoodsCooking(appliances: Set<Appliance>?, recipesGateway: RecipesGateway): Single<List<RecipesRecipe>>
        = remoteDataSource.searchFoodsCooking(appliances, recipesGateway)

    override fun getFoodCookingFacet(quantityGram: Int, name: String, domains: Set<String>): Single<RecipesFacetKey>
            = remoteDataSource.getFoodCookingFacet(quantityGram, name, domains)
}
