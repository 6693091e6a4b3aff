package com.zensavo.modconfiguration.api.repository

import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configurations

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

/**
 * Gives access to the app configuration through a repository system.
 * The repository implementation System should combine the remote and local
 * data sources if needed.
 */
interface ConfigurationRepository {

    /**
     * Get all configurations possible
     *
     * @param versionName
     *
     * @return [Single]<[Configurations]>
     */
    @CheckReturnValue
    fun getAll(versionName: String): Single<Configurations>

    /**
     * Get configuration for the version name for a specific country in a specific language
     *
     * @param versionName
     *
     * @param country
     * @param lang
     *
     * @return [Single]<[Configurations]>
     */
    @CheckReturnValue
    fun getConfiguration(versionName: String, country: String, lang: String): Single<Configurations>

    /**
     * Get the configuration for a specific version, country and language. If none is found, returns null.
     *
     * @param versionName
     *
     * @param country
     * @param lang
     *
     * @return [Configurations]
     */
    fun getSynchronousConfigurationFromCache(versionName: String, country: String, lang: String): Configurations?

    /**
     * Check if the repository has data available for this version name, country and language.
     *
     * @param versionName
     *
     * @param country
     * @param lang
     *
     * @return [Boolean]
     */
    fun hasDataInCache(versionName: String, country: String, lang: String): Boolean

    /**
     * Invalidate the configuration cached entries
     */
    @CheckReturnValue
    fun invalidateCache(): Completable
}
