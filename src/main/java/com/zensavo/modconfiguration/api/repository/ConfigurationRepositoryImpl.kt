/*
 * Serves configurations by fetching them from the remote data source. Per-version, country and
 * language lookups are wrapped in cachedByMaybe, which reads and writes the local data source
 * under one store key and a hashed id. The synchronous lookup and the presence check read only the
 * local source, using that same id. getAll goes straight to the remote source without caching.
 * Invalidation clears the local data, then the cache system's entries for the store key.
 */
package com.zensavo.modconfiguration.api.repository

import com.zensavo.modconfiguration.api.repository.local.ConfigurationLocalDataSource
import com.zensavo.modconfiguration.api.repository.model.mapper.toSharedModel
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configurations
import com.zensavo.modconfiguration.api.repository.remote.ConfigurationRemoteDataSource
import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.api.extension.cachedByMaybe

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Shared by getConfiguration and invalidateCache, so both touch the same cache entries.
 */
private const val CONFIGURATION_STORE_KEY = "Configuration"

class ConfigurationRepositoryImpl(
        private val remoteDataSource: ConfigurationRemoteDataSource,
        private val localDataSource: ConfigurationLocalDataSource,
        private val localCacheSystem: CacheSystem
) : ConfigurationRepository {

    override fun getConfiguration(versionName: String, country: String, lang: String): Single<Configurations> {
        Timber.v("Getting configuration...")
        // The two durations are one hour and 24 hours in milliseconds (3,600,000 and 86,400,000),
        // passed to cachedByMaybe with the local reader, the saver and the cache system.
        return remoteDataSource.getConfiguration(versionName, country, lang)
                .cachedByMaybe(
                        CONFIGURATION_STORE_KEY,
                        computeId(versionName, country, lang),
                        localDataSource::getConfiguration,
                        localDataSource::saveConfiguration,
                        TimeUnit.HOURS.toMillis(1),
                        TimeUnit.HOURS.toMillis(24),
                        localCacheSystem)
                .map { it.toSharedModel() }
    }

    override fun getSynchronousConfigurationFromCache(versionName: String, country: String, lang: String): Configurations? {
        return localDataSource.getSynchronousConfiguration(computeId(versionName, country, lang))
                ?.toSharedModel()
    }

    override fun hasDataInCache(versionName: String, country: String, lang: String): Boolean {
        return localDataSource.hasData(computeId(versionName, country, lang))
    }

    override fun getAll(versionName: String): Single<Configurations> {
        return remoteDataSource.getAll(versionName)
                .map { it.toSharedModel() }
    }

    /**
     * andThen starts the cache system's invalidation only after the local data source completes;
     * if the local step errors, the second step never runs.
     */
    override fun invalidateCache(): Completable {
        return localDataSource.invalidateCache()
                .andThen(localCacheSystem.invalidateCache(CONFIGURATION_STORE_KEY))
    }

    /**
     * Every method builds its key here, so a saved entry is found by the same triple; "::"
     * separates the fields within the hashed string.
     */
    private fun computeId(versionName: String, country: String, lang: String): Long {
        return "$versionName::$country::$lang".hashCode().toLong()
    }

}
