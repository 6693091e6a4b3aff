package com.zensavo.cookeat.appconfig

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.AppInfoPacket
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.appconfig.dcp.DcpRemoteConfigurationWrapperImpl
import com.zensavo.cookeat.appconfig.local.LocalConfigurationRepositoryImpl
import com.zensavo.cookeat.appconfig.local.json.LocalConfigurationJsonDataSourceImpl
import com.zensavo.cookeat.appconfig.local.model.json.localconfiguration.LocalConfiguration
import com.zensavo.cookeat.appconfig.local.realm.LocalConfigurationRealmDataSourceImpl
import com.zensavo.cookeat.brand.Cookeat
import com.zensavo.cookeat.brand.Tefal
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigRepository
import com.zensavo.modconfiguration.api.ConfigurationApi
import com.zensavo.modconfiguration.integration.initModConfiguration
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class AppConfigurationApiTest {

    private val context = RuntimeEnvironment.getApplication()
    private val bus = AutoBus(false)
    private lateinit var server: BackendServer
    private lateinit var configurationApi: ConfigurationApi
    private lateinit var api: AppConfigurationApi

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        initCoreServices(context)
        loadKoinModules(module { single<IAutoBus<BusPacket>> { bus } })
        initModConfiguration(context)
        configurationApi = GlobalContext.get().koin.get()
        // As localConfigurationApiModule, dcpConfigurationApiModule and appConfigurationModule build it.
        api = AppConfigurationApiImpl(context,
                LocalConfigurationRepositoryImpl(context, LocalConfigurationJsonDataSourceImpl(), LocalConfigurationRealmDataSourceImpl()),
                DcpRemoteConfigurationWrapperImpl(configurationApi),
                RemoteConfigRepository(false, FirebaseRemoteConfig.getInstance()),
                bus, OkHttpClient())
    }

    @After
    fun tearDown() {
        api.resetData()
        configurationApi.invalidateCache().blockingAwait()
        server.stop()
        stopKoin()
    }

    @Test
    fun `a chosen environment that domain json lacks gives no key and no url`() {
        api.loadJsonFiles(context).blockingAwait()
        api.updateConfiguration(LocalConfiguration("PRO_COOKEAT", "PROD", false)).blockingAwait()

        assertEquals("PROD", api.currentEnvironmentName)
        assertEquals("", api.currentApiKey)
        assertEquals("", api.currentEnvironmentUrl)
    }

    @Test
    fun `the brand follows the market of the app locale, Cookeat without one`() {
        assertTrue(api.brand is Cookeat)
        bus.publish(SebEnvPacket("LOCAL_API_KEY", "PRO_COOKEAT", server.baseUrl() + "/", "PRO", "test"))
        bus.publish(AppInfoPacket("1.0.0", context.packageName, 1, "test"))
        GlobalContext.get().koin.get<GSLocaleService>().configure(GSLocaleConfiguration("en", "", "IE"))

        configurationApi.getConfigurationForAppLocale().blockingGet()

        assertTrue(api.brand is Tefal)
    }
}
