/*
 * JUnit rule that starts the local BackendServer on a free port and loads the core services into
 * Koin. It registers the rule's own AutoBus as the IAutoBus singleton before initModConfiguration
 * runs, then resolves ConfigurationApi and publishes the start packets. after() empties the
 * configuration cache, stops the server and stops Koin, so each test starts with a new container.
 */
package com.zensavo.modconfiguration.integration

import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.AppInfoPacket
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.backend.BackendServer
import com.zensavo.modconfiguration.api.ConfigurationApi
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/**
 * The configuration module as initModConfiguration joins it, with the app's bus, against the
 * back-end replacement that the packets the app publishes at start name.
 */
class ConfigurationRule : ExternalResource() {

    val context = RuntimeEnvironment.getApplication()
    val bus = AutoBus(false)
    lateinit var server: BackendServer
    lateinit var api: ConfigurationApi

    override fun before() {
        // Port 0 lets the system pick a free port, and baseUrl() reports the port that was chosen.
        server = BackendServer.start(0)
        initCoreServices(context)
        loadKoinModules(module { single<IAutoBus<BusPacket>> { bus } })
        initModConfiguration(context)
        api = GlobalContext.get().koin.get()
        // What the app publishes at start: where the back end is, and who is asking.
        bus.publish(SebEnvPacket("LOCAL_API_KEY", "PRO_COOKEAT", server.baseUrl() + "/", "PRO", "test"))
        bus.publish(AppInfoPacket("1.0.0", context.packageName, 1, "test"))
    }

    override fun after() {
        // Clears the cached configuration before Koin is stopped, so a later test does not read
        // this test's data.
        api.invalidateCache().blockingAwait()
        server.stop()
        stopKoin()
    }

    /**
     * Passes an empty market, leaving the market to be matched by the configuration from the
     * language and region.
     */
    fun appLocale(lang: String, region: String) =
        GlobalContext.get().koin.get<GSLocaleService>().configure(GSLocaleConfiguration(lang, "", region))
}
