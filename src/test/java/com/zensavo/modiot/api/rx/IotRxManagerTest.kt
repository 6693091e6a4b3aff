package com.zensavo.modiot.api.rx

import android.app.Application
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.amazonaws.regions.RegionUtils
import com.google.gson.Gson
import com.zensavo.backend.BackendServer
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modiot.api.IotManager
import com.zensavo.modiot.api.config.IotConfig
import com.zensavo.modiot.api.config.IotTooling
import com.zensavo.modiot.api.config.RefreshTokensService
import com.zensavo.modiot.api.config.environment
import java.io.File
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The IoT platform of these tests: the back-end replacement over HTTPS (Cognito identity, IoT REST)
 * and the in-process MQTT broker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IotRxManagerTest {

    private lateinit var server: BackendServer
    private lateinit var http: OkHttpClient
    private val manager = IotRxManager(IotManager())
    private val appliance = object : IotAppliance("A1", "COMPANION_XL-A1", arrayOf("COMPANION_XL-A1/cookingStatus", "COMPANION_XL-A1/alert")) {}

    @Before
    fun setUp() {
        val trustStore = File.createTempFile("backend", ".p12")
        server = BackendServer.startHttps(0, trustStore.toPath())
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(KeyStore.getInstance("PKCS12").apply { trustStore.inputStream().use { load(it, "changeit".toCharArray()) } })
        }
        val ssl = SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.socketFactory)
        http = OkHttpClient.Builder().sslSocketFactory(ssl.socketFactory, trust.trustManagers[0] as X509TrustManager)
                .followRedirects(false).build()
        // AWS's Cognito client of eu-west-1 goes to the back end.
        val regions = File.createTempFile("regions", ".xml").apply {
            writeText("<XmlFile><Regions><Region><Name>eu-west-1</Name><Endpoint><ServiceName>cognito-identity</ServiceName>"
                    + "<Http>false</Http><Https>true</Https><Hostname>${server.baseUrl().removePrefix("https://")}</Hostname>"
                    + "</Endpoint></Region></Regions></XmlFile>")
        }
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.path)
        RegionUtils.init()

        manager.configure(IotConfig(
                RuntimeEnvironment.getApplication(),
                environment {
                    iotPlatform {
                        region = "eu-west-1"
                        cognitoPoolId = "local:identity-pool"
                        mqttEndpoint = "test-endpoint"
                        attachPoliciesEndpoint = server.baseUrl() + "/"
                    }
                    salesForce {
                        clientId = "client"
                        baseUrl = server.baseUrl().removePrefix("https://")
                    }
                },
                IotTooling(Gson(), http),
                RefreshTokensService { }))
        manager.updateAuthentication("access", signIn(), "account")
    }

    @After
    fun tearDown() {
        manager.disconnectAll().blockingAwait()
        server.stop()
    }

    @Test
    fun connectedApplianceDeliversItsCookingStatusAndAlerts() {
        assertTrue(manager.connect(appliance).blockingAwait(10, TimeUnit.SECONDS))
        val messages = manager.applianceMessage(appliance).test()

        publish("COMPANION_XL-A1/cookingStatus", "{\"step\":2}")
        publish("COMPANION_XL-A1/alert", "{\"code\":\"LID_OPEN\"}")

        messages.awaitCount(2)
        assertEquals(listOf("COMPANION_XL-A1/cookingStatus", "COMPANION_XL-A1/alert"), messages.values().map { it.topic })
        assertEquals("{\"code\":\"LID_OPEN\"}", messages.values()[1].message)
    }

    @Test
    fun unpairedApplianceLeavesTheHousehold() {
        post("/common-api/v2/profiles/me/products", "{\"appliance\":\"APPLIANCE_1060\",\"iot\":{\"thingType\":\"COMPANION_XL\",\"functionalId\":\"A1\"}}")

        manager.unpairAppliance("COMPANION_XL", "A1").blockingAwait()

        assertFalse(get("/common-api/v2/profiles/me").contains("\"thingType\""))
    }

    private fun signIn(): String {
        val location = http.newCall(Request.Builder().url(server.baseUrl() + "/core/ContinuationForExpId?apikey=LOCAL_API_KEY"
                + "&redirect_uri=gsmoduser://tokens&state=S&response_type=token+id_token+refresh_token&nonce=N").build())
                .execute().use { it.header("Location")!! }
        return URLDecoder.decode(location.replace(Regex(".*[#&]id_token=([^&]*).*"), "$1"), "UTF-8")
    }

    private fun post(path: String, json: String) = http.newCall(Request.Builder().url(server.baseUrl() + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }

    private fun get(path: String) = http.newCall(Request.Builder().url(server.baseUrl() + path).build()).execute().use { it.body!!.string() }

    private fun publish(topic: String, message: String) {
        val connected = CountDownLatch(1)
        val client = AWSIotMqttManager("appliance", "test-endpoint")
        client.connect(null, AWSIotMqttClientStatusCallback { status, _ ->
            if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected) connected.countDown()
        })
        connected.await(5, TimeUnit.SECONDS)
        client.publishString(message, topic, AWSIotMqttQos.QOS0, null, null)
        client.disconnect()
    }
}
