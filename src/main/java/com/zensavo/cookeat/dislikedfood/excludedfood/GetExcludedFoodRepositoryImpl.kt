/*
 * Builds the excluded foods list by passing the remote request, the local read and save functions,
 * a store key and two durations to the shared cache system. It then converts each record to the
 * shared model. Invalidation clears the local store first and the cache system's entry for the
 * same key second.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood

import com.zensavo.cookeat.dislikedfood.excludedfood.local.GetExcludedFoodLocalDataSource
import com.zensavo.cookeat.dislikedfood.excludedfood.model.mapper.toSharedModel
import com.zensavo.cookeat.dislikedfood.excludedfood.model.sharedmodel.ExcludedFood
import com.zensavo.cookeat.dislikedfood.excludedfood.remote.GetExcludedFoodRemoteDataSource
import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.api.extension.cachedByMaybe
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class GetExcludedFoodRepositoryImpl(
    private val localDataSource: GetExcludedFoodLocalDataSource,
    private val remoteDataSource: GetExcludedFoodRemoteDataSource,
    private val cacheSystem: CacheSystem
) : GetExcludedFoodRepository {

    override fun getExcludedFoods(): Single<List<ExcludedFood>> {
        // Mapping happens after caching, so the local store receives Dcp records; an empty list
        // maps to an empty list.
        return remoteDataSource.getExcludedFoods()
            .cachedByMaybe(
                EXCLUDED_FOODS_STORE_KEY,
                localDataSource::getExcludedFoods,
                localDataSource::save,
                CACHE_REFRESH_DURATION_MS,
                CACHE_VALIDITY_DURATION_MS,
                cacheSystem
            )
            .map { it.map { dcpExcludedFood -> dcpExcludedFood.toSharedModel() } }
    }

    override fun invalidateCache(): Completable {
        // andThen subscribes to the cache system call only after the local delete completes, so a
        // failed local delete leaves the key's entry untouched.
        return localDataSource.invalidateCache().andThen(cacheSystem.invalidateCache(EXCLUDED_FOODS_STORE_KEY))
    }
}

/**
 * 24 hours converts to 86,400,000 ms.
 */
internal val CACHE_REFRESH_DURATION_MS = TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS)
/**
 * 14 days converts to 1,209,600,000 ms.
 */
internal val CACHE_VALIDITY_DURATION_MS = TimeUnit.MILLISECONDS.convert(14, TimeUnit.DAYS)

const val EXCLUDED_FOODS_SCHEMA_NAME = "Cookeat_GetExcludedFoods"

private const val EXCLUDED_FOODS_STORE_KEY = "GetExcludedFoods"
