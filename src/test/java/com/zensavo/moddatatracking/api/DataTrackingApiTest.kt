package com.zensavo.moddatatracking.api

import android.app.Application
import android.net.Uri
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavo.backend.BackendServer
import com.zensavo.moddatatracking.api.events.CustomEvent
import com.zensavo.moddatatracking.integration.initModDataTracking
import org.junit.After
import org.junit.Assert.assertEquals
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
class DataTrackingApiTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // The analytics server is the one the module's own settings name.
        server = BackendServer.start(Uri.parse(context.getString(R.string.seb_analytics_url_dev)).port)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun receivedEvents(ssid: String): List<JsonObject> =
        JsonParser.parseString(URL(server.baseUrl() + "/v2/events/" + ssid).readText()).asJsonObject
            .getAsJsonArray("events").map { it.asJsonObject }

    /** Runs the main looper (where stored-event callbacks land) until the server holds count events. */
    private fun awaitEvents(ssid: String, count: Int, timeoutMillis: Long = 10_000): List<JsonObject> {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (receivedEvents(ssid).size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return receivedEvents(ssid)
    }

    @Test
    fun `events wait in the local store until a batch of ten is sent with consent`() {
        initModDataTracking(context)
        val api = GlobalContext.get().koin.get<DataTrackingApi>()
        api.initialize(DataTrackingModuleConfig.Builder("SSID1", "dev", "GS_FR", "fr", "fr_FR", "1.0").build())
        api.userDidAcceptFlagAudience(true)

        repeat(9) { api.addEvent(CustomEvent("RECIPE_OPENED").apply { addParams("recipe_id", "R$it") }) }
        assertEquals(0, awaitEvents("SSID1", 1, timeoutMillis = 1_000).size)

        api.addEvent(CustomEvent("RECIPE_OPENED").apply { addParams("recipe_id", "R9") })
        val sent = awaitEvents("SSID1", 10)

        assertEquals(10, sent.size)
        assertEquals("RECIPE_OPENED", sent[0].get("type").asString)
        assertEquals("gs_fr", sent[0].getAsJsonObject("context").get("application_market").asString)
        assertEquals(true, sent[0].getAsJsonObject("flags").get("flag_audience").asBoolean)
    }
}
