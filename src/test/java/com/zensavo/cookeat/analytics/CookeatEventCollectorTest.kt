/*
 * Drives CookeatEventCollector from end to end. Data tracking is set up through its Koin module
 * with audience consent, nine page loads and one button event are collected, and the test reads
 * back what a local BackendServer received and what FirebaseAnalytics logged. Events reach the
 * server only as a batch of ten, so the nine page loads stay local and the tenth event releases
 * all of them in collection order. Koin is stopped after each test so the next one can start its
 * own context.
 */
package com.zensavo.cookeat.analytics

import android.app.Application
import android.net.Uri
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent
import com.zensavo.moddatatracking.api.DataTrackingApi
import com.zensavo.moddatatracking.api.DataTrackingModuleConfig
import com.zensavo.moddatatracking.api.R
import com.zensavo.moddatatracking.integration.initModDataTracking
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CookeatEventCollectorTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // The port comes from the dev analytics URL string, so the tracking module's requests to
        // that URL arrive at this server.
        server = BackendServer.start(Uri.parse(context.getString(R.string.seb_analytics_url_dev)).port)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Polls the server's record of events received for the CKT application, idling the main looper
     * on each pass so queued work runs. It stops once count events are there or timeoutMillis has
     * passed, and returns whatever arrived, which may be fewer than count.
     */
    private fun awaitEvents(count: Int, timeoutMillis: Long = 10_000): List<JsonObject> {
        val deadline = System.currentTimeMillis() + timeoutMillis
        var events: List<JsonObject>
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            events = JsonParser.parseString(URL(server.baseUrl() + "/v2/events/CKT").readText()).asJsonObject
                    .getAsJsonArray("events").map { it.asJsonObject }
        } while (events.size < count && System.currentTimeMillis() < deadline)
        return events
    }

    @Test
    fun `page loads and data tracking events reach Firebase and the data tracking server`() {
        initModDataTracking(context)
        val dataTracking = GlobalContext.get().koin.get<DataTrackingApi>()
        dataTracking.initialize(DataTrackingModuleConfig.Builder("CKT", "dev", "GS_FR", "fr", "fr_FR", "1.0").build())
        dataTracking.userDidAcceptFlagAudience(true)
        // As appModule registers it.
        val collector = CookeatEventCollector(context, dataTracking)

        // Collects page loads R0 to R8, titled Soup 0 to Soup 8. Nine is one short of a batch, and
        // the one-second wait below must find nothing on the server.
        repeat(9) { collector.collectPageLoad(GSPageLoadEvent("RECIPE", "recipe_detail", "R$it", "Soup $it")) }
        // The events wait in the local store until a batch of ten can be sent.
        assertEquals(0, awaitEvents(1, timeoutMillis = 1_000).size)
        // The button event is the tenth, which fills the batch.
        collector.collectEvent(WeighingButtonEvent(WeighingButtonEvent.ParamValue.SCALE_TARA))

        val sent = awaitEvents(10)
        assertEquals(10, sent.size)
        assertEquals("MOBILEPAGELOAD", sent[0].get("type").asString)
        assertTrue(sent[0].toString().contains("R0") && sent[0].toString().contains("Soup 0"))
        // The market passed as GS_FR comes back lower-cased in the event context, and
        // flag_audience carries the consent given above.
        assertEquals("gs_fr", sent[0].getAsJsonObject("context").get("application_market").asString)
        assertEquals(true, sent[0].getAsJsonObject("flags").get("flag_audience").asBoolean)
        assertEquals("BUTTON_TOUCHED_INSIDE", sent[9].get("type").asString)
        assertTrue(sent[9].toString().contains("scale_tare"))
        // Firebase logs the same events by name, with the button's SCALE_TARA value as the
        // scale_tare action.
        val firebase = FirebaseAnalytics.getInstance(context).loggedEvents
        assertEquals(9, firebase.count { it.first == "MOBILEPAGELOAD" })
        assertEquals("scale_tare", firebase.last { it.first == "BUTTON_TOUCHED_INSIDE" }.second.getString("action"))
    }
}
