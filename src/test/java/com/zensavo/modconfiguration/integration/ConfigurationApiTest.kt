package com.zensavo.modconfiguration.integration

import android.app.Application
import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.AppInfoPacket
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.ProfilePacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.backend.BackendServer
import com.zensavo.modconfiguration.api.ConfigurationApi
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Fallback
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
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
class ConfigurationApiTest {

    private val context = RuntimeEnvironment.getApplication()
    private val bus = AutoBus(false)
    private lateinit var server: BackendServer
    private lateinit var api: ConfigurationApi

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        initCoreServices(context)
        loadKoinModules(module { single<IAutoBus<BusPacket>> { bus } })
        initModConfiguration(context)
        api = GlobalContext.get().koin.get()
        // What the app publishes at start: where the back end is, and who is asking.
        bus.publish(SebEnvPacket("LOCAL_API_KEY", "PRO_COOKEAT", server.baseUrl() + "/", "PRO", "test"))
        bus.publish(AppInfoPacket("1.0.0", context.packageName, 1, "test"))
    }

    @After
    fun tearDown() {
        api.invalidateCache().blockingAwait()
        server.stop()
        stopKoin()
    }

    private fun appLocale(lang: String, region: String) =
        GlobalContext.get().koin.get<GSLocaleService>().configure(GSLocaleConfiguration(lang, "", region))

    @Test
    fun `the configuration of the app locale is loaded, published, and served from the cache offline`() {
        val locales = bus.listen(LocalePacket::class.java).test()
        val profiles = bus.listen(ProfilePacket::class.java).test()
        appLocale("en", "IE")

        val configuration = api.getConfigurationForAppLocale().blockingGet()

        assertEquals("GS_GB", configuration.bestMatchMarket.name)
        assertEquals("IE", configuration.bestMatchMarket.bestLocale.country)
        assertEquals(Fallback.NONE, configuration.fallback)
        assertEquals("GS_GB", locales.values().single().market)
        assertEquals(server.baseUrl() + "/core/", profiles.values().single().rcuBaseUrl)
        assertTrue(api.hasLocalData())

        server.stop()
        assertEquals("GS_GB", api.getConfigurationForAppLocale().blockingGet().bestMatchMarket.name)
        assertEquals("GS_GB", api.getSynchronousConfiguration()!!.bestMatchMarket.name)
    }
}
