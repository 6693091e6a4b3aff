/*
 * Serves recipes from the remote source through the cache system's cachedByMaybe. The local data
 * source reads and saves the entries, which are keyed by a hash of variant and appliance group.
 * Kitchenware reads come only from local storage. Invalidation clears local data first, then the
 * cache system's recipe store.
 */
package com.zensavo.modrecipes.api.getrecipe

import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.getrecipe.local.GetRecipeLocalDataSource
import com.zensavo.modrecipes.api.getrecipe.remote.GetRecipeRemoteDataSource
import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.api.extension.cachedByMaybe

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.util.concurrent.TimeUnit

/**
 * Schema name for getRecipe cache
 */
const val RECIPE_SCHEMA_NAME = "MODRecipes_GetRecipe"

private const val RECIPE_STORE_KEY = "GetRecipe"

// Cache settings
internal val CACHE_REFRESH_DURATION_MS = TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS)
/**
 * 24 hours is 86,400,000 ms and 14 days is 1,209,600,000 ms, and these become refreshAfter and
 * invalidateAfter.
 */
internal val CACHE_VALIDITY_DURATION_MS = TimeUnit.MILLISECONDS.convert(14, TimeUnit.DAYS)

internal class GetRecipeRepositoryImpl(private val localDataSource: GetRecipeLocalDataSource,
                                       private val remoteDataSource: GetRecipeRemoteDataSource,
                                       private val cacheSystem: CacheSystem) : GetRecipeRepository {

    override fun getRecipe(variantId: String, applianceGroupId: String?): Single<RecipesRecipe> {
        // A null applianceGroupId maps to "", so a null group and an empty group share one cache
        // id.
        return remoteDataSource.getRecipe(variantId, applianceGroupId).cachedByMaybe(
                storeKey = RECIPE_STORE_KEY,
                id = computeCacheId(variantId, applianceGroupId ?: ""),
                read = localDataSource::getRecipe,
                write = localDataSource::save,
                refreshAfter = CACHE_REFRESH_DURATION_MS,
                invalidateAfter = CACHE_VALIDITY_DURATION_MS,
                cacheSystem = cacheSystem)
    }

    override fun getKitchenware(kitchenwareKey: String): Maybe<RecipesKitchenware> =
            localDataSource.getKitchenware(kitchenwareKey)

    override fun invalidateCache(): Completable = localDataSource.invalidateCache()
            .andThen(cacheSystem.invalidateCache(RECIPE_STORE_KEY))

    // Example: variant "v1" with no group hashes "v1::", and the Int hashCode is widened to Long.
    private fun computeCacheId(variantId: String, applianceGroupId: String = ""): Long =
            "$variantId::$applianceGroupId".hashCode().toLong()
}
