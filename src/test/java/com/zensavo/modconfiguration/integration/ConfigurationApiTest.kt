/*
 * Follows one locale through the configuration API: the en-IE app locale is loaded from the local
 * server, matched to a market and announced on the bus. It is then served again with the server
 * stopped.
 */
package com.zensavo.modconfiguration.integration

import android.app.Application
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.ProfilePacket
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Fallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigurationApiTest {

    @get:Rule
    val configuration = ConfigurationRule()

    @Test
    fun `the configuration of the app locale is loaded, published, and served from the cache offline`() {
        val api = configuration.api
        // The observers subscribe before the load so packets published during it are caught;
        // single() below fails on zero packets or on several.
        val locales = configuration.bus.listen(LocalePacket::class.java).test()
        val profiles = configuration.bus.listen(ProfilePacket::class.java).test()
        configuration.appLocale("en", "IE")

        val loaded = api.getConfigurationForAppLocale().blockingGet()

        assertEquals("GS_GB", loaded.bestMatchMarket.name)
        assertEquals("IE", loaded.bestMatchMarket.bestLocale.country)
        assertEquals(Fallback.NONE, loaded.fallback)
        assertEquals("GS_GB", locales.values().single().market)
        assertEquals(configuration.server.baseUrl() + "/core/", profiles.values().single().rcuBaseUrl)
        assertTrue(api.hasLocalData())

        // With the server gone, both the Single and the synchronous getter still answer GS_GB from
        // local data.
        configuration.server.stop()
        assertEquals("GS_GB", api.getConfigurationForAppLocale().blockingGet().bestMatchMarket.name)
        assertEquals("GS_GB", api.getSynchronousConfiguration()!!.bestMatchMarket.name)
    }
}
