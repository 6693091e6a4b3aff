package com.zensavo.cookeat.splashscreen

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.AppInfoPacket
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.appconfig.AppConfigurationApiImpl
import com.zensavo.cookeat.appconfig.dcp.DcpRemoteConfigurationWrapperImpl
import com.zensavo.cookeat.appconfig.local.LocalConfigurationRepositoryImpl
import com.zensavo.cookeat.appconfig.local.json.LocalConfigurationJsonDataSourceImpl
import com.zensavo.cookeat.appconfig.local.realm.LocalConfigurationRealmDataSourceImpl
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigRepository
import com.zensavo.modconfiguration.api.ConfigurationApi
import com.zensavo.modconfiguration.integration.initModConfiguration
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocaleAutomaticSelectorTest {

    private val context = RuntimeEnvironment.getApplication()
    private val bus = AutoBus(false)
    private lateinit var server: BackendServer
    private lateinit var configurationApi: ConfigurationApi
    private lateinit var localeService: GSLocaleService

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        initCoreServices(context)
        loadKoinModules(module { single<IAutoBus<BusPacket>> { bus } })
        initModConfiguration(context)
        configurationApi = GlobalContext.get().koin.get()
        localeService = GlobalContext.get().koin.get()
        loadKoinModules(module {
            single<AppConfigurationApi> {
                AppConfigurationApiImpl(context,
                        LocalConfigurationRepositoryImpl(context, LocalConfigurationJsonDataSourceImpl(), LocalConfigurationRealmDataSourceImpl()),
                        DcpRemoteConfigurationWrapperImpl(configurationApi),
                        RemoteConfigRepository(false, FirebaseRemoteConfig.getInstance()),
                        bus, OkHttpClient())
            }
        })
        bus.publish(SebEnvPacket("LOCAL_API_KEY", "PRO_COOKEAT", server.baseUrl() + "/", "PRO", "test"))
        bus.publish(AppInfoPacket("17.0.3", context.packageName, 17000303, "test"))
    }

    @After
    fun tearDown() {
        configurationApi.invalidateCache().blockingAwait()
        server.stop()
        stopKoin()
    }

    @Test
    fun `a locale that a market serves is selected and given to the locale service`() {
        localeService.configure(GSLocaleConfiguration("fr", "", "FR"))

        val result = LocaleAutomaticSelector().tryToSelectLocale().blockingGet()

        assertEquals(LocaleSelectionState.SELECTED, result.state)
        assertEquals("GS_FR", localeService.market)
        assertEquals("fr", localeService.lang)
    }

    @Test
    fun `a country no market serves asks the user, offering the best match`() {
        localeService.configure(GSLocaleConfiguration("es", "", "ES"))

        val result = LocaleAutomaticSelector().tryToSelectLocale().blockingGet()

        assertEquals(LocaleSelectionState.SELECTION_REQUIRED, result.state)
        assertEquals("", localeService.market)
        assertEquals(configurationApi.getSynchronousConfiguration()!!.bestMatchMarket.bestLocale, result.bestMatch)
    }
}
