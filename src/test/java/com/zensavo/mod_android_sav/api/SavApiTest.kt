/*
 * A Robolectric test opens the after-sales screen against a BackendServer started for each test.
 * setUp initializes navigation and SavApi with a collector that records page loads. shownPage()
 * builds the screen and waits for its web view's loaded data. The test checks the shown page, the
 * availability flag and the single page-load event, then stops the server and expects the same
 * page to be shown again from storage.
 */
package com.zensavo.mod_android_sav.api

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import com.zensavo.backend.BackendServer
import com.zensavo.mod_android_sav.R
import com.zensavo.mod_android_sav.view.GSSavActivity
import com.zensavo.modcore.GSModuleConfig
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modnavigation.service.NavigationManager
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavApiTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Page loads the collector receives; the test expects exactly one, from the first opening.
     */
    private val pages = mutableListOf<GSPageLoadEvent>()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host))
        val config = GSModuleConfig.Builder(server.baseUrl() + "/", "PRO", "GS_GB", "en", "LOCAL_API_KEY")
            .setAPIVersion("v2")
            .setOkHttpClient(OkHttpClient())
            .setEventCollector(object : GSEventCollector() {
                override fun collectEvent(event: GSEvent) {}
                override fun collectPageLoad(page: GSPageLoadEvent) {
                    pages += page
                }
            })
            .build()
        SavApi.initialize(context, config, "")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Opens the after-sales screen and returns the page its web view shows once loaded. */
    private fun shownPage(): String {
        val activity = Robolectric.buildActivity(GSSavActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview_main)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, idling the main looper, until the web view has been given
        // data with a base URL.
        while (shadowOf(webView).lastLoadDataWithBaseURL == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return shadowOf(webView).lastLoadDataWithBaseURL.data
    }

    @Test
    fun `the after-sales page of the market is synced, shown, and shown again from the store offline`() {
        assertTrue(shownPage().contains("Customer service: 0100 000 0000"))
        assertTrue(SavApi.getInstance().isSAVAvailable)
        // Only the first opening is expected to log a page load, named Help_After_Sales.
        assertEquals("Help_After_Sales", pages.single().elementType)

        // With the server stopped, the second opening can only show what the first sync stored.
        server.stop()
        assertTrue(shownPage().contains("Customer service: 0100 000 0000"))
    }
}
