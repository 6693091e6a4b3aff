package com.zensavo.modiot.api.rx

import android.app.Application
import com.zensavo.modiot.LocalIotPlatform
import com.zensavo.modiot.api.IotManager
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IotRxManagerTest {

    private lateinit var platform: LocalIotPlatform
    private val manager = IotRxManager(IotManager())

    @Before
    fun setUp() {
        platform = LocalIotPlatform()
        manager.configure(platform.config(RuntimeEnvironment.getApplication()))
        val tokens = platform.signIn()
        manager.updateAuthentication(tokens.accessToken, tokens.openIdToken, tokens.accountId)
    }

    @After
    fun tearDown() {
        manager.disconnectAll().blockingAwait()
        platform.stop()
    }

    @Test
    fun unpairedApplianceLeavesTheHousehold() {
        post("/common-api/v2/profiles/me/products", "{\"appliance\":\"APPLIANCE_1060\",\"iot\":{\"thingType\":\"COMPANION_XL\",\"functionalId\":\"A1\"}}")

        manager.unpairAppliance("COMPANION_XL", "A1").blockingAwait()

        assertFalse(get("/common-api/v2/profiles/me").contains("\"thingType\""))
    }

    @Test
    fun pairingReportWithoutSerialIsAFailure() {
        manager.connectPlatform().blockingAwait()
        val paired = manager.waitForPairedAppliance("COMPANION_XL").test()
        val account = platform.signIn().accountId

        val end = System.currentTimeMillis() + 10_000
        while (paired.valueCount() == 0 && paired.errorCount() == 0 && System.currentTimeMillis() < end) {
            platform.publish("$account/COMPANION_XL", "{\"msg\":\"Appliance already paired\",\"httpStatusCode\":409}")
            paired.await(100, TimeUnit.MILLISECONDS)
        }

        paired.assertError { it is IotRxManager.IotRequestException && it.httpStatusCode == 409 && it.message == "Appliance already paired" }
    }

    @Test
    fun policiesAreRefusedWithoutAValidIdToken() {
        manager.updateAuthentication("access", "not-a-token", "account")

        manager.attachPolicies("COMPANION_XL").test().await()
                .assertError { it is IotRxManager.IotRequestException && it.httpStatusCode == 401 }
    }

    private fun post(path: String, json: String) = platform.http.newCall(Request.Builder().url(platform.server.baseUrl() + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }

    private fun get(path: String) = platform.http.newCall(Request.Builder().url(platform.server.baseUrl() + path).build())
            .execute().use { it.body!!.string() }
}
