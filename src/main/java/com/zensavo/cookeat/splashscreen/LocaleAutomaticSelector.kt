/*
 * Works out whether the app locale can be chosen without asking the user, from the configuration
 * fetched for the app locale. When that configuration's fallback is NONE, the locale service is
 * set to its best market and locale, and the result is Selected. Otherwise nothing is configured
 * and the best locale is only offered as SelectionRequired.
 */
package com.zensavo.cookeat.splashscreen

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Fallback
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
import io.reactivex.Single
import org.koin.core.KoinComponent

class LocaleAutomaticSelector : KoinComponent {
    private val localeService = getKoin().rootScope.get<GSLocaleService>()
    private val appConfigurationApi = getKoin().rootScope.get<AppConfigurationApi>()

    /**
     * The configuring happens in doOnSuccess, before map, so the locale service is already set
     * when a subscriber receives Selected.
     */
    fun tryToSelectLocale(): Single<LocaleSelectionResult> =
        appConfigurationApi.getConfigurationForAppLocale()
            .doOnSuccess { configuration -> if (configuration.fallback == Fallback.NONE) sendToLocaleService(configuration) }
            .map {
                when (it.fallback) {
                    Fallback.NONE -> LocaleSelectionResult.Selected(it.bestMatchMarket.bestLocale)
                    else -> LocaleSelectionResult.SelectionRequired(it.bestMatchMarket.bestLocale)
                }
            }

    private fun sendToLocaleService(configuration: Configuration) {
        with(configuration.bestMatchMarket.bestLocale) {
            localeService.configure(GSLocaleConfiguration(lang, configuration.bestMatchMarket.name, country))
        }
    }
}
