/*
 * Serves configuration requests by getting the repository from Koin's root scope on each call.
 * Each call passes the app version, cut to its leading part, and most also pass the locale
 * service's region and language. The asynchronous fetch maps the result to a best-match
 * configuration and hands it to the gateway to publish. The synchronous path only reads the cache.
 * getAll, cache invalidation and the cache check go straight to the same repository.
 */
package com.zensavo.modconfiguration.integration

import android.content.Context

import com.zensavo.modconfiguration.api.ConfigurationApi
import com.zensavo.modconfiguration.api.gateway.ConfigurationMutableGateway
import com.zensavo.modconfiguration.api.repository.ConfigurationRepository
import com.zensavo.modconfiguration.api.repository.model.mapper.toBestMatchConfiguration
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configurations
import com.zensavo.modcore.extension.versionName
import com.zensavo.modcore.service.core.locale.GSLocaleService

import io.reactivex.Completable
import io.reactivex.Single

import org.koin.core.KoinComponent

class ConfigurationApiImpl(
    private val context: Context,
    private val gateway: ConfigurationMutableGateway,
    private val localeService: GSLocaleService
) : ConfigurationApi, KoinComponent {

    /**
     * The publish step sits in doOnSuccess, so a failed fetch publishes nothing, and a successful
     * one publishes before subscribers receive the value.
     */
    override fun getConfigurationForAppLocale(): Single<Configuration> =
        getKoin()
            .rootScope
            .get<ConfigurationRepository>()
            .getConfiguration(
                versionName = context.versionName.toDCPFormat(),
                country = localeService.region,
                lang = localeService.lang
            )
            .map { it.toBestMatchConfiguration() }
            .doOnSuccess(gateway::publish)

    /**
     * Reads only from the cache and returns null when the cached lookup yields null, with no
     * network call and no gateway publish.
     */
    override fun getSynchronousConfiguration(): Configuration? =
        getKoin()
            .rootScope
            .get<ConfigurationRepository>()
            .getSynchronousConfigurationFromCache(
                versionName = context.versionName.toDCPFormat(),
                country = localeService.region,
                lang = localeService.lang
            )?.toBestMatchConfiguration()


    /**
     * Passes only the version and returns the repository's result as is, with no best-match
     * mapping and no publishing.
     */
    override fun getAll(): Single<Configurations> =
        getKoin()
            .rootScope
            .get<ConfigurationRepository>()
            .getAll(
                versionName = context.versionName.toDCPFormat()
            )

    override fun invalidateCache(): Completable =
        getKoin()
            .rootScope
            .get<ConfigurationRepository>()
            .invalidateCache()

    override fun hasLocalData(): Boolean =
        getKoin()
            .rootScope
            .get<ConfigurationRepository>()
            .hasDataInCache(
                versionName = context.versionName.toDCPFormat(),
                country = localeService.region,
                lang = localeService.lang
            )

    /**
     * Splits on hyphen or space and keeps the first piece, so "2.3.1-debug" and "2.3.1 beta" both
     * become "2.3.1", while a string with neither separator stays whole.
     */
    private fun String.toDCPFormat() = this.split("-", " ").first()
}
