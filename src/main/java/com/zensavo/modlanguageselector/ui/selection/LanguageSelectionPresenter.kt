/*
 * Loads the configuration through ConfigurationApi, flattens every market's locales into Region
 * rows and shows them, or shows a no-data dialog when loading fails or yields nothing.
 * Subscriptions live in a CompositeDisposable that pause() clears, so results arriving after pause
 * are dropped, and start() loads again. Choosing a region while connected hands its language,
 * market and country to GSLocaleService.
 */
package com.zensavo.modlanguageselector.ui.selection

import com.zensavo.modconfiguration.api.ConfigurationApi
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modlanguageselector.ui.selection.beans.Region
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

/**
 * Lists every language of every market of the configuration, and makes the one chosen the app's
 * locale.
 */
class LanguageSelectionPresenter(private val view: LanguageSelectionContract.View) :
    LanguageSelectionContract.Presenter, KoinComponent {

    private val configurationApi: ConfigurationApi by inject()
    private val localeService: GSLocaleService by inject()
    /**
     * clear() disposes current subscriptions but leaves the container usable, so start after pause
     * can subscribe again.
     */
    private val disposables = CompositeDisposable()

    override fun start() = refreshRegionsList()

    override fun pause() = disposables.clear()

    override fun refreshRegionsList() {
        // The map runs on whatever thread getAll emits on; only delivery moves to the main thread.
        // A market with locales en-IE and ga-IE gives two Regions sharing that market name, and
        // both callbacks check isActive first.
        configurationApi.getAll()
            .map { configurations ->
                configurations.markets.flatMap { market ->
                    market.locales.map { Region(market.name, it.country, it.lang) }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Regions could not be loaded")
                    if (view.isActive) view.displayDialogNoDataAvailable()
                },
                onSuccess = { regions ->
                    if (!view.isActive) return@subscribeBy
                    if (regions.isEmpty()) view.displayDialogNoDataAvailable() else view.updateRegionsList(regions)
                }
            )
            .addTo(disposables)
    }

    /**
     * Without a connection the configuration of the new locale could not be loaded, so the choice
     * is refused.
     */
    override fun onRegionItemClick(region: Region, isConnected: Boolean) {
        if (!isConnected) {
            view.displayDialogFragmentNoConnectivity()
        } else {
            // GSLocaleConfiguration takes the language, then the market, then the country, an
            // order different from Region's fields.
            localeService.configure(GSLocaleConfiguration(region.lang, region.market, region.country))
        }
    }

    /**
     * Tries to load the regions again.
     */
    override fun onUserDismissNoDataDialog() = refreshRegionsList()
}
