/*
 * Sets up a local IoT platform for the tests. The constructor starts BackendServer over HTTPS with
 * a fresh trust store, and makes both the process-wide HttpsURLConnection default and an OkHttp
 * client trust it. It points the cognito-identity endpoint of eu-west-1 at the server through the
 * AWS region file override, and connects an MQTT client that subscribes to every topic. config,
 * signIn and signedIn give the app's IoT manager a configuration and tokens on that server. stop
 * disconnects the client and stops the server.
 */
package com.zensavo.modiot

import android.content.Context
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.internal.StaticCredentialsProvider
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.amazonaws.mobileconnectors.iot.LocalAppliance
import com.amazonaws.regions.RegionUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zensavo.backend.BackendServer
import com.zensavo.modiot.api.config.AuthenticationTokens
import com.zensavo.modiot.api.config.IotConfig
import com.zensavo.modiot.api.config.IotTooling
import com.zensavo.modiot.api.config.RefreshTokensService
import com.zensavo.modiot.api.config.environment
import com.zensavo.modiot.api.rx.IotRxManager
import java.io.File
import java.net.URLDecoder
import java.security.KeyStore
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment

/**
 * The IoT platform of the tests on this machine: the back-end replacement over HTTPS (Cognito
 * identity of eu-west-1, IoT REST) and the in-process MQTT broker of [endpoint], where
 * [appliance] is the appliance's stand-in.
 */
class LocalIotPlatform(endpoint: String = MQTT_ENDPOINT) {

    val server: BackendServer
    val http: OkHttpClient
    /**
     * Connects under the client id "appliance"; the same client records every message and sends
     * what publish() is given.
     */
    private val appliance = AWSIotMqttManager("appliance", endpoint)
    /** What the app published, by topic, in order. */
    val published = CopyOnWriteArrayList<Pair<String, String>>()

    init {
        // startHttps gets this file's path and the file is then read as a PKCS12 store, so the
        // server writes the certificate to trust there.
        val trustStore = File.createTempFile("backend", ".p12")
        server = BackendServer.startHttps(0, trustStore.toPath())
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(KeyStore.getInstance("PKCS12").apply { trustStore.inputStream().use { load(it, "changeit".toCharArray()) } })
        }
        val ssl = SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
        // This setting is process-wide: every HttpsURLConnection opened afterwards trusts the
        // local server, and it stays set after stop().
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.socketFactory)
        // Redirects are not followed, so signIn and the tests read Location headers themselves.
        http = OkHttpClient.Builder().sslSocketFactory(ssl.socketFactory, trust.trustManagers[0] as X509TrustManager)
                .followRedirects(false).build()
        // removePrefix leaves the host and port, which is what the Hostname element takes,
        // alongside Https true and Http false.
        val regions = File.createTempFile("regions", ".xml").apply {
            writeText("<XmlFile><Regions><Region><Name>eu-west-1</Name><Endpoint><ServiceName>cognito-identity</ServiceName>"
                    + "<Http>false</Http><Https>true</Https><Hostname>${server.baseUrl().removePrefix("https://")}</Hostname>"
                    + "</Endpoint></Region></Regions></XmlFile>")
        }
        // The override must be set before RegionUtils.init(), which loads the regions from it. The
        // property also stays set after stop().
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.path)
        RegionUtils.init()
        val connected = CountDownLatch(1)
        appliance.connect(StaticCredentialsProvider(BasicAWSCredentials("appliance", "local")), AWSIotMqttClientStatusCallback { status, _ ->
            if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected) connected.countDown()
        })
        // Waits at most 5 seconds; the result of await is not checked, so construction goes on
        // even without a Connected status.
        connected.await(5, TimeUnit.SECONDS)
        // "#" matches every topic, and each payload is stored as a String in the platform's
        // default charset.
        appliance.subscribeToTopic("#", AWSIotMqttQos.QOS0, null) { topic, data -> published.add(topic to String(data)) }
    }

    fun config(context: Context) = IotConfig(
            context,
            environment {
                iotPlatform {
                    region = "eu-west-1"
                    cognitoPoolId = "local:identity-pool"
                    mqttEndpoint = MQTT_ENDPOINT
                    attachPoliciesEndpoint = server.baseUrl() + "/"
                }
                salesForce {
                    clientId = "client"
                    baseUrl = server.baseUrl().removePrefix("https://") + "/core"
                }
            },
            IotTooling(Gson(), http),
            RefreshTokensService { })

    /**
     * Signs in on the account service and gives the user's tokens.
     */
    fun signIn(): AuthenticationTokens {
        // One GET on the authorization endpoint returns a redirect, and its Location carries the
        // tokens.
        val location = http.newCall(Request.Builder().url(server.baseUrl() + "/core/ContinuationForExpId?apikey=LOCAL_API_KEY"
                + "&redirect_uri=gsmoduser://tokens&state=S&response_type=token+id_token+refresh_token&nonce=N").build())
                .execute().use { it.header("Location")!! }
        // Captures the value after #name= or &name= up to the next &, then URL-decodes it. For a
        // Location ending "#access_token=a%2Bb&id_token=x", fragment("access_token") is "a+b".
        // When the name is absent, the regex does not match and the whole Location comes back
        // decoded.
        fun fragment(name: String) = URLDecoder.decode(location.replace(Regex(".*[#&]$name=([^&]*).*"), "$1"), "UTF-8")
        val idToken = fragment("id_token")
        // The id token is a JWT. Its middle part, base64url-decoded, is the JSON claims, and
        // custom_attributes.AccountId is read from them.
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(idToken.split(".")[1]))).asJsonObject
        return AuthenticationTokens(fragment("access_token"), idToken,
                claims.getAsJsonObject("custom_attributes").get("AccountId").asString)
    }

    /** The app's IoT [manager] on this platform, the account signed in. */
    fun signedIn(manager: IotRxManager) = manager.apply {
        configure(config(RuntimeEnvironment.getApplication()))
        val tokens = signIn()
        updateAuthentication(tokens.accessToken, tokens.openIdToken, tokens.accountId)
    }

    /** The appliance of that thing type and serial number, showing its pairing code. */
    fun appliance(thingType: String, serial: String) = LocalAppliance(MQTT_ENDPOINT, thingType, serial,
            server.baseUrl() + "/core/", server.baseUrl() + "/", "LOCAL_CLIENT_ID") { }

    /**
     * Publishes as the appliance or the platform would.
     */
    fun publish(topic: String, message: String) {
        appliance.publishString(message, topic, AWSIotMqttQos.QOS0, null, null)
    }

    fun stop() {
        appliance.disconnect()
        server.stop()
    }

    companion object {
        /**
         * config and appliance always use this constant, so they share the platform client's
         * broker only when the constructor keeps its default endpoint.
         */
        const val MQTT_ENDPOINT = "test-endpoint"
    }
}
