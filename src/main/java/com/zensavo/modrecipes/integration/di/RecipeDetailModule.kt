/*
 * Declares a Koin module that binds the recipe-detail gateway, data sources and repository
 * interfaces to their implementations, each as a factory, so every injection builds a fresh
 * instance. Each get() argument is resolved by type from the application's module graph when the
 * instance is created.
 */
package com.zensavo.modrecipes.integration.di

import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepositoryImpl
import com.zensavo.modrecipes.api.getrecipe.local.GetRecipeLocalDataSource
import com.zensavo.modrecipes.api.getrecipe.local.GetRecipeLocalDataSourceImpl
import com.zensavo.modrecipes.api.getrecipe.remote.GetRecipeGateway
import com.zensavo.modrecipes.api.getrecipe.remote.GetRecipeRemoteDataSource
import com.zensavo.modrecipes.api.getrecipe.remote.GetRecipeRemoteDataSourceImpl
import com.zensavo.modrecipes.integration.gateway.GetRecipeGatewayImpl
import com.zensavo.modrxcache.integration.data.local.RealmCacheSystem
import org.koin.dsl.module

val recipeDetailRepositoryModule = module {
    factory<GetRecipeLocalDataSource> { GetRecipeLocalDataSourceImpl() }
    factory<GetRecipeGateway> { GetRecipeGatewayImpl(get()) }
    factory<GetRecipeRemoteDataSource> { GetRecipeRemoteDataSourceImpl(get()) }
    // Each new repository also gets its own RealmCacheSystem, created under the name
    // "MODRecipes_GetRecipe".
    factory<GetRecipeRepository> { GetRecipeRepositoryImpl(get(), get(), RealmCacheSystem("MODRecipes_GetRecipe")) }
}
