/*
 * Declares configuration access as Rx streams for all configurations, the app-locale configuration
 * and cache invalidation, alongside plain blocking calls.
 */
package com.zensavo.modconfiguration.api

import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configurations
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

interface ConfigurationApi {
    /**
     * Ignoring the returned Single is flagged, since it does nothing until subscribed.
     */
    @CheckReturnValue
    fun getAll(): Single<Configurations>

    @CheckReturnValue
    fun getConfigurationForAppLocale(): Single<Configuration>

    @CheckReturnValue
    fun invalidateCache(): Completable

    fun hasLocalData(): Boolean

    fun getSynchronousConfiguration(): Configuration?
}
