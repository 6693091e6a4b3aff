/*
 * Finds a measure unit by key by loading the whole unit list through a cache layer and scanning
 * it. getAllFromCache wraps the remote sync with local read and save callbacks, the store key and
 * durations from the constants file, and the injected cache system.
 */
package com.zensavo.modrecipes.api.measureunit

import com.zensavo.modrecipes.api.measureunit.local.UnitLocalDataSource
import com.zensavo.modrecipes.api.measureunit.model.dcpmodel.DcpMeasureUnit
import com.zensavo.modrecipes.api.measureunit.model.mapper.toSharedModel
import com.zensavo.modrecipes.api.measureunit.model.sharedmodel.MeasureUnit
import com.zensavo.modrecipes.api.measureunit.remote.UnitRemoteDataSource
import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.api.extension.cachedByMaybe

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable

internal class UnitRepositoryImpl(private val localDataSource: UnitLocalDataSource,
                                  private val remoteDataSource: UnitRemoteDataSource,
                                  private val cacheSystem: CacheSystem)
    : UnitRepository {

    /**
     * firstElement keeps only the first unit with a matching key; with no match the Maybe
     * completes empty.
     */
    override fun getUnit(unitKey: String): Maybe<MeasureUnit> = getAllFromCache().flatMapObservable { it.toObservable() }
            .filter { it.key == unitKey }
            .firstElement()
            .map { it.toSharedModel() }

    private fun getAllFromCache(): Single<List<DcpMeasureUnit>> {
        // Only the recipesMeasureUnits list of the sync response is cached.
        val remoteSource = remoteDataSource.syncUnits().map { it.recipesMeasureUnits }
        return remoteSource.cachedByMaybe(UNITS_STORE_KEY,
                { localDataSource.getAllUnit() },
                { localDataSource.saveUnits(it) },
                CACHE_REFRESH_DURATION_MS,
                CACHE_VALIDITY_DURATION_MS,
                cacheSystem)
    }
}
