/*
 * Persists language, market and region in Hawk storage and publishes a LocaleChangedEvent on every
 * configure() call. On construction it initialises storage through HawkWrapper and, while no
 * configured flag is stored, seeds the values from the system locale. invalidate() reseeds from
 * the system locale and clears the flag.
 */
package com.zensavo.modcore.service.core.locale

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.zensavo.modcore.service.core.HawkWrapper
import com.zensavo.modcore.service.core.locale.event.LocaleChangedEvent
import com.orhanobut.hawk.Hawk
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Locale

internal class GSLocaleServiceImpl(context: Context) : GSLocaleService {

    private val changesSubject = PublishSubject.create<LocaleChangedEvent>()

    init {
        HawkWrapper.init(context)
        // Seeding does not set the configured flag, so until configure() is called, each
        // construction rewrites the values from the current system locale.
        if (!isConfigured()) {
            writeConfiguration(getDefaultSystemLocaleConfiguration())
        }
    }

    private fun getDefaultSystemLocaleConfiguration(): GSLocaleConfiguration {
        val configuration = Resources.getSystem().configuration
        val lang = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            configuration.locales[0].language
        else
            configuration.locale.language

        // Market is the upper-cased country with a GS_ prefix, so country FR gives GS_FR; region
        // keeps the raw country.
        val market = toDCPFormattedMarket(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            configuration.locales[0].country
        else
            configuration.locale.country)

        val region = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            configuration.locales[0].country
        else
            configuration.locale.country

        return GSLocaleConfiguration(lang, market, region)
    }

    override fun configure(configuration: GSLocaleConfiguration) {
        // Compared before writing, since afterwards the stored values would always equal the new
        // ones.
        val configurationHasChanged = configurationHasChanged(configuration)

        writeConfiguration(configuration)
        setConfigured(true)

        // Emitted even when nothing changed, with the flag false; PublishSubject delivers only to
        // observers already subscribed.
        changesSubject.onNext(LocaleChangedEvent(configuration, configurationHasChanged))
    }

    private fun configurationHasChanged(newConfiguration: GSLocaleConfiguration): Boolean {
        return getLang() != newConfiguration.lang || getMarket() != newConfiguration.market || getRegion() != newConfiguration.region
    }

    override fun observeChanges(): Observable<LocaleChangedEvent> = changesSubject

    override fun invalidate() {
        writeConfiguration(getDefaultSystemLocaleConfiguration())
        setConfigured(false)
    }

    /**
     * Defaults to false when the flag was never stored.
     */
    override fun isConfigured(): Boolean = Hawk.get(KEY_LOCALE_CONFIGURED, false)

    private fun setConfigured(isConfigured: Boolean) {
        Hawk.put(KEY_LOCALE_CONFIGURED, isConfigured)
    }

    override fun getLang(): String = Hawk.get(KEY_LOCALE_LANG)

    override fun getMarket(): String = Hawk.get(KEY_LOCALE_MARKET)

    override fun getRegion(): String = Hawk.get(KEY_LOCALE_REGION)

    private fun toDCPFormattedMarket(market: String) = "GS_${market.toUpperCase(Locale.getDefault())}"

    /**
     * Leaves the configured flag untouched; callers set or clear it themselves.
     */
    private fun writeConfiguration(configuration: GSLocaleConfiguration) {
        Hawk.put(KEY_LOCALE_LANG, configuration.lang)
        Hawk.put(KEY_LOCALE_REGION, configuration.region)
        Hawk.put(KEY_LOCALE_MARKET, configuration.market)
    }

    companion object {
        private const val KEY_LOCALE_LANG = "LOCALE_LANG"
        private const val KEY_LOCALE_REGION = "LOCALE_REGION"
        private const val KEY_LOCALE_MARKET = "LOCALE_MARKET"
        private const val KEY_LOCALE_CONFIGURED = "LOCALE_CONFIGURED"
    }
}
