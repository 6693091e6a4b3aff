/*
 * Tests LanguageSelectionActivity wired as in the app. setUp starts the local BackendServer and
 * loads the language selector module. It registers the test bus and a no-op event collector in
 * Koin before the configuration module, publishes the start packets, and sets the brand and a
 * French locale. openSelection opens the screen by deep link and waits for its regions. The test
 * then cuts the connection, picks another region and expects a dialog, an unchanged market and an
 * open activity. tearDown empties the configuration cache, stops the server and stops Koin.
 */
package com.zensavo.modlanguageselector.ui.selection

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.widget.ListView
import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.AppInfoPacket
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.backend.BackendServer
import com.zensavo.modconfiguration.api.ConfigurationApi
import com.zensavo.modconfiguration.integration.initModConfiguration
import com.zensavo.modcore.service.core.brand.GSBrandConfiguration
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modlanguageselector.integration.initModLanguageSelector
import com.zensavo.modlanguageselector.ui.R
import com.zensavo.modlanguageselector.ui.dialog.LanguageDialogNoConnectivity
import com.zensavo.modlanguageselector.ui.selection.beans.Region
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageSelectionActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val bus = AutoBus(false)
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        initModLanguageSelector(context)
        // Registered before initModConfiguration runs, so that module finds this bus; the
        // collector discards every event.
        loadKoinModules(module {
            single<IAutoBus<BusPacket>> { bus }
            single<GSEventCollector> {
                object : GSEventCollector() {
                    override fun collectEvent(event: GSEvent) {}
                    override fun collectPageLoad(page: GSPageLoadEvent) {}
                }
            }
        })
        initModConfiguration(context)
        bus.publish(SebEnvPacket("LOCAL_API_KEY", "PRO_COOKEAT", server.baseUrl() + "/", "PRO", "test"))
        bus.publish(AppInfoPacket("1.0.0", context.packageName, 1, "test"))
        val koin = GlobalContext.get().koin
        koin.get<GSBrandService>().configure(GSBrandConfiguration("Cookeat",
            R.style.Theme_AppCompat_Light_NoActionBar, R.style.Theme_AppCompat_Light_NoActionBar))
        // The starting market is GS_FR, so the test can check that the refused GS_GB choice was
        // not applied.
        koin.get<GSLocaleService>().configure(GSLocaleConfiguration("fr", "GS_FR", "FR"))
    }

    @After
    fun tearDown() {
        GlobalContext.get().koin.get<ConfigurationApi>().invalidateCache().blockingAwait()
        server.stop()
        stopKoin()
    }

    /**
     * Runs every due main-looper task, then sleeps 20 ms so background work can post back. It
     * stops after 10 seconds whether or not done() holds.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Opens the screen and waits for the regions of the configuration. */
    private fun openSelection(): Pair<LanguageSelectionActivity, ListView> {
        // The deep link carries EXTRA_IS_FIRST_SELECTION=true as a query parameter rather than as
        // an intent extra.
        val intent = Intent(context, LanguageSelectionActivity::class.java)
            .setData(Uri.parse("cookeat://app/languages?EXTRA_IS_FIRST_SELECTION=true"))
        val activity = Robolectric.buildActivity(LanguageSelectionActivity::class.java, intent).setup().get()
        val list: ListView = activity.findViewById(R.id.modlang_selection_activity_listview)
        // The regions come from the configuration loaded from the server, so the adapter fills in
        // after setup() returns.
        idleUntil { list.adapter != null && list.adapter.count > 0 }
        return activity to list
    }

    private fun ListView.click(region: Region) {
        // Finds the adapter position whose item equals the region, or -1 when it is absent.
        // getChildAt counts visible rows, so it matches that position only while the list shows
        // its first row.
        val position = (0 until adapter.count).indexOfFirst { adapter.getItem(it) == region }
        performItemClick(getChildAt(position), position, position.toLong())
    }

    @Test
    fun `without a connection the choice is refused`() {
        val (activity, list) = openSelection()
        // No active network is set after the list has loaded, so the load itself was not affected.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        list.click(Region("GS_GB", "GB", "en"))
        // Runs the work the click posted, such as showing the dialog.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentByTag("LANGUAGE_DIALOG_NO_CONNECTIVITY") is LanguageDialogNoConnectivity)
        assertEquals("GS_FR", GlobalContext.get().koin.get<GSLocaleService>().market)
        assertFalse(activity.isFinishing)
    }
}
