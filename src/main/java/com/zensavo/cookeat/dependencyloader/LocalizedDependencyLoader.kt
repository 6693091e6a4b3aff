/*
 * Configures the locale and brand services, then fetches the configuration for the app locale and
 * initializes the remaining modules from it. It reports LOCALE_READY or ERROR to listeners.
 * loadLocalizedDependencies runs the whole chain asynchronously. initRemainingModules and the two
 * configure methods can also be called separately.
 */
package com.zensavo.cookeat.dependencyloader

import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.exception.InitLocalizedDependenciesException
import com.zensavo.cookeat.firebase.FirebaseCrashlyticsHelper
import com.zensavo.cookeat.module.InitHelper
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration
import com.zensavo.modcore.extension.toCountryFormat
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.core.brand.GSBrandConfigurationV2
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.moddatatracking.api.DataTrackingApi
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

internal class LocalizedDependencyLoader(private val appConfigurationApi: AppConfigurationApi,
                                         private val initHelper: InitHelper) : AbsLoaderService(), KoinComponent {

    /**
     * Injected lazily through Koin, so each service is resolved on first use rather than at
     * construction.
     */
    private val localeService: GSLocaleService by inject()
    private val brandService: GSBrandService by inject()
    private val dataTrackingApi: DataTrackingApi by inject()

    internal fun loadLocalizedDependencies(dependencyLoaderStateListener: DependencyLoaderStateListener) {
        addLoadStateListener(dependencyLoaderStateListener)

        // Locale and brand are configured synchronously on the calling thread before the
        // configuration request starts.
        configureLocaleService()
        configureBrandService()

        appConfigurationApi.getConfigurationForAppLocale()
            .doOnSuccess {
                // These side effects run only when a configuration arrives. An error skips them
                // and goes straight to onError.
                FirebaseCrashlyticsHelper.reportConfiguration(it)
                initHelper.initNotificationChannel()
            }
            .flatMapCompletable {
                // Module initialization is part of the chain, so its failure is also reported as
                // ERROR. LOCALE_READY is set only after initialization completes.
                initRemainingModules()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(InitLocalizedDependenciesException(it),
                        "Failed to get Configuration to load Localized dependencies!")
                    currentState = LoadState.ERROR
                },
                onComplete = {
                    currentState = LoadState.LOCALE_READY
                }
            )
            .ignoreDisposable()
    }

    /**
     * Should be called on a background thread
     */
    internal fun initRemainingModules(): Completable =
        Completable.defer {
            // Deferred so the configuration is read at subscription time, not when the Completable
            // is built. A missing configuration throws inside defer and is emitted as a
            // Completable error.
            val configuration = retrieveConfiguration()
            initHelper.initMods(configuration)
        }

    /**
     * Gets the Configuration to load the Localized dependencies
     * right after the configuration has been retrieved.
     *
     * @return Loaded Configuration for an available locale
     */
    private fun retrieveConfiguration(): Configuration =
        appConfigurationApi.getSynchronousConfiguration()
            ?: throw IllegalStateException("Can't retrieve configuration synchronously!")

    internal fun configureLocaleService() {
        val market = localeService.getMarket()
        val lang = localeService.getLang()

        val countryMarket = market.toCountryFormat()

        // The tracking module config gets market, language and device locale only when an event
        // data configuration exists and getModuleConfig returns non-null. Otherwise nothing is
        // applied.
        if (dataTrackingApi.getEventDataConfiguration() != null) {
            dataTrackingApi.getModuleConfig()?.apply {
                appMarket = countryMarket
                appLanguage = lang
                deviceLocale = AnalyticsUtils.getFormattedLocale()
            }
        }
    }

    internal fun configureBrandService() {
        val brand = appConfigurationApi.brand

        brandService.configure(GSBrandConfigurationV2(brand))
    }
}
