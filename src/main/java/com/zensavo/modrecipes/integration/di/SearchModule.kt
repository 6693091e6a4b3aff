/*
 * Registers Koin bindings for recipe, ingredient and foods-cooking search, plus search history.
 * Each search module chains repository to remote data source to gateway, and each link is resolved
 * by type through get(). Gateways are singletons, so every data source shares one gateway. Data
 * sources and repositories are factories, so each injection builds a fresh chain around that
 * shared gateway.
 */
package com.zensavo.modrecipes.integration.di

import com.zensavo.modrecipes.api.search.foodscooking.SearchFoodsCookingRepository
import com.zensavo.modrecipes.api.search.foodscooking.SearchFoodsCookingRepositoryImpl
import com.zensavo.modrecipes.api.search.foodscooking.remote.SearchFoodsCookingGateway
import com.zensavo.modrecipes.api.search.foodscooking.remote.SearchFoodsCookingRemoteDataSource
import com.zensavo.modrecipes.api.search.foodscooking.remote.SearchFoodsCookingRemoteDataSourceImpl
import com.zensavo.modrecipes.api.search.ingredients.SearchIngredientsRepository
import com.zensavo.modrecipes.api.search.ingredients.SearchIngredientsRepositoryImpl
import com.zensavo.modrecipes.api.search.ingredients.remote.SearchIngredientsGateway
import com.zensavo.modrecipes.api.search.ingredients.remote.SearchIngredientsRemoteDataSource
import com.zensavo.modrecipes.api.search.ingredients.remote.SearchIngredientsRemoteDataSourceImpl
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepositoryImpl
import com.zensavo.modrecipes.api.search.recipes.remote.SearchRecipesGateway
import com.zensavo.modrecipes.api.search.recipes.remote.SearchRecipesRemoteDataSource
import com.zensavo.modrecipes.api.search.recipes.remote.SearchRecipesRemoteDataSourceImpl
import com.zensavo.modrecipes.api.searchhistory.SearchHistoryRepository
import com.zensavo.modrecipes.api.searchhistory.SearchHistoryRepositoryImpl
import com.zensavo.modrecipes.api.searchhistory.local.SearchHistoryLocalDataSourceImpl
import com.zensavo.modrecipes.integration.gateway.SearchFoodsCookingGatewayImpl
import com.zensavo.modrecipes.integration.gateway.SearchIngredientsGatewayImpl
import com.zensavo.modrecipes.integration.gateway.SearchRecipesGatewayImpl
import org.koin.dsl.module

private val searchRecipesRepositoryModule = module {
    // single makes Koin build this gateway once, on first request, and reuse it afterwards; get()
    // resolves its constructor argument from the loaded modules and throws at that point if no
    // binding matches.
    single<SearchRecipesGateway> {
        SearchRecipesGatewayImpl(get())
    }

    // factory means a new data source on every injection, which is cheap because it only wraps the
    // singleton gateway.
    factory<SearchRecipesRemoteDataSource> {
        SearchRecipesRemoteDataSourceImpl(gateway = get())
    }

    factory<SearchRecipesRepository> {
        SearchRecipesRepositoryImpl(remoteDataSource = get())
    }
}

/**
 * Same singleton-gateway and factory-chain layout as the recipes module, bound to the ingredient
 * types.
 */
private val searchIngredientsRepositoryModule = module {
    single<SearchIngredientsGateway> {
        SearchIngredientsGatewayImpl(get())
    }

    factory<SearchIngredientsRemoteDataSource> {
        SearchIngredientsRemoteDataSourceImpl(gateway = get())
    }

    factory<SearchIngredientsRepository> {
        SearchIngredientsRepositoryImpl(remoteDataSource = get())
    }
}

/**
 * Same layout again for the foods-cooking search types.
 */
private val searchFoodsCookingRepositoryModule = module {
    single<SearchFoodsCookingGateway> {
        SearchFoodsCookingGatewayImpl(get())
    }

    factory<SearchFoodsCookingRemoteDataSource> {
        SearchFoodsCookingRemoteDataSourceImpl(gateway = get())
    }

    factory<SearchFoodsCookingRepository> {
        SearchFoodsCookingRepositoryImpl(remoteDataSource = get())
    }
}

private val searchHistoryModule = module {
    factory<SearchHistoryRepository> {
        // The local data source is constructed directly rather than resolved, so each repository
        // instance gets its own separate one.
        SearchHistoryRepositoryImpl(searchHistoryLocalDataSource = SearchHistoryLocalDataSourceImpl())
    }
}

/**
 * Callers pass this whole list to Koin so that every binding above is registered together.
 */
val searchModule = listOf(
    searchRecipesRepositoryModule,
    searchIngredientsRepositoryModule,
    searchFoodsCookingRepositoryModule,
    searchHistoryModule
)
