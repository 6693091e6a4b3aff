/*
 * Builds AppConfigurationApiImpl by hand from its local, DCP and remote config parts around the
 * ConfigurationRule's context, configuration API and bus. It checks two derived values: the key
 * and URL of an environment chosen without domain data, and the brand that follows the app
 * locale's market. The api is lazy, so it is created only after the rule has set up its context.
 * resetData after each test keeps stored configuration from carrying over to the next.
 */
package com.zensavo.cookeat.appconfig

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zensavo.cookeat.appconfig.dcp.DcpRemoteConfigurationWrapperImpl
import com.zensavo.cookeat.appconfig.local.LocalConfigurationRepositoryImpl
import com.zensavo.cookeat.appconfig.local.json.LocalConfigurationJsonDataSourceImpl
import com.zensavo.cookeat.appconfig.local.model.json.localconfiguration.LocalConfiguration
import com.zensavo.cookeat.appconfig.local.realm.LocalConfigurationRealmDataSourceImpl
import com.zensavo.cookeat.brand.Cookeat
import com.zensavo.cookeat.brand.Tefal
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigRepository
import com.zensavo.modconfiguration.integration.ConfigurationRule
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppConfigurationApiTest {

    @get:Rule
    val configuration = ConfigurationRule()
    private val context = configuration.context
    // As localConfigurationApiModule, dcpConfigurationApiModule and appConfigurationModule build it.
    private val api: AppConfigurationApi by lazy {
        AppConfigurationApiImpl(context,
                LocalConfigurationRepositoryImpl(context, LocalConfigurationJsonDataSourceImpl(), LocalConfigurationRealmDataSourceImpl()),
                DcpRemoteConfigurationWrapperImpl(configuration.api),
                RemoteConfigRepository(false, FirebaseRemoteConfig.getInstance()),
                configuration.bus, OkHttpClient())
    }

    @After
    fun tearDown() {
        // Clears what updateConfiguration stored, since the rule's context is reused by the next
        // test.
        api.resetData()
    }

    @Test
    fun `a chosen environment that domain json lacks gives no key and no url`() {
        // The domain JSON files are loaded first, so the PROD choice is looked up in them. Having
        // no entry for it, the key and URL fall back to empty strings while the environment name
        // is kept.
        api.loadJsonFiles(context).blockingAwait()
        api.updateConfiguration(LocalConfiguration("PRO_COOKEAT", "PROD", false)).blockingAwait()

        assertEquals("PROD", api.currentEnvironmentName)
        assertEquals("", api.currentApiKey)
        assertEquals("", api.currentEnvironmentUrl)
    }

    @Test
    fun `the brand follows the market of the app locale, Cookeat without one`() {
        // With no app locale set yet, the brand is the default Cookeat.
        assertTrue(api.brand is Cookeat)
        configuration.appLocale("en", "IE")

        // Blocking until the configuration for the en-IE locale is fetched lets the new market
        // reach the api before the brand is read again.
        configuration.api.getConfigurationForAppLocale().blockingGet()

        assertTrue(api.brand is Tefal)
    }
}
