/*
 * Runs the appliance-connection service end to end under Robolectric. A loopback HttpServer plays
 * the appliance's web interface: it records each call with its body and answers /ssids, /connect,
 * /connected and /pair. The shadow WifiManager reports the phone as joined to the hotspot's SSID,
 * and LocalIotPlatform plays the IoT broker and back end. setUp must start the HTTP server before
 * it builds the pairing configuration, because the repository's base URL carries the server's
 * port. Each test passes the service a fake screen that appends step names to `steps`, polls with
 * waitFor while idling the main looper, and then checks the steps, the appliance calls and the
 * platform's publishes.
 */
package com.zensavo.modpairingiotoverwifi.applianceconnection

import android.app.Application
import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Looper
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.uber.autodispose.ScopeProvider
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modiot.LocalIotPlatform
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modpairingiot.configuration.bean.PairingOverWifiEnvironmentConfiguration
import com.zensavo.modpairingiot.forCompanion
import com.zensavo.modpairingiot.startFlow
import com.zensavo.modpairingiot.configuration.bean.PairingOverWifiHotspotConfiguration
import com.zensavo.modpairingiot.configuration.helper.PairingConfigurationHelper
import com.zensavo.modpairingiot.di.initModPairingIot
import com.zensavo.modpairingiotcore.appliancewificommunication.repository.ApplianceWifiCommunicationRepository
import com.zensavo.modpairingiotcore.extension.getOrCreateIotPairingScope
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.ErrorPageKeys
import com.zensavo.modpairingiotoverwifi.ui.selectwifi.list.SelectWifiListViewModel
import com.zensavo.modpairingiotoverwifi.ui.selectwifi.list.adapter.SelectWifiListAdapter
import io.reactivex.Observable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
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
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Pairing over the appliance's hotspot, with the phone's Wi-Fi as Robolectric gives it (already on
 * the hotspot) and the appliance's web interface played by a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplianceConnectionSebServiceTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var platform: LocalIotPlatform
    private lateinit var iotRxManager: IotRxManager
    private lateinit var appliance: HttpServer
    /**
     * Each appliance request as "path body", for example the /connect entry asserted in the first
     * test. A CopyOnWriteArrayList is used because the server's handler thread writes to it while
     * the test thread reads it.
     */
    private val applianceCalls = CopyOnWriteArrayList<String>()
    /**
     * The status the /connected handler answers with. The handler reads it on each request, so a
     * test must set it before calling start(). It stays 0 unless a test changes it; the second
     * test sets 3.
     */
    private var connectedStatus = 0
    /**
     * The screens the service asked for, in the order of the calls to `page`. Both tests assert on
     * the whole list.
     */
    private val steps = CopyOnWriteArrayList<String>()

    /**
     * Stands in for the screen. Every callback records one entry, and displayErrorPage records the
     * page key itself so it can be compared with an ErrorPageKeys value.
     */
    private val page = object : ApplianceConnectionContract.ViewModel {
        override fun startApplianceConnectionStep() { steps.add("appliance") }
        override fun startIotStep() { steps.add("iot") }
        override fun displayErrorPage(pageKey: String) { steps.add(pageKey) }
        override fun pairingSuccess() { steps.add("success") }
    }

    @Before
    fun setUp() {
        platform = LocalIotPlatform()
        // Port 0 lets the system pick a free port, which is read back later through
        // appliance.address.port. A backlog of 0 means the system default.
        appliance = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Registers a handler that logs the call and then answers 200 with the body's bytes.
            // The body lambda runs on every request, so /connected always reports the current
            // connectedStatus.
            fun answer(path: String, body: () -> String) = createContext(path) { exchange ->
                applianceCalls.add(path + " " + String(exchange.requestBody.readBytes()))
                val bytes = body().toByteArray()
                // The declared length must equal bytes.size, the array written just below. Closing
                // the response body ends the exchange.
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            answer("/ssids") { "[{\"ssid\":\"Home\",\"channel\":\"6\",\"rssi\":-40,\"security_mode\":\"WPA2\"}]" }
            answer("/connect") { "{\"status\":0}" }
            answer("/connected") { "{\"status\":$connectedStatus}" }
            answer("/pair") { "{\"device_code\":\"DEV42\",\"status\":0}" }
            start()
        }
        // Sets the connection info to the SSID that PairingOverWifiHotspotConfiguration names
        // below, with the supplicant state COMPLETED, so the phone reports being on the
        // appliance's hotspot.
        val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance().apply {
            shadowOf(this).setSSID("APPLIANCE-AP")
            shadowOf(this).setSupplicantState(SupplicantState.COMPLETED)
        })

        // Core services and the pairing module's Koin definitions come first, because the
        // IotRxManager resolved next comes from that Koin graph.
        initCoreServices(app)
        initModPairingIot(app)
        iotRxManager = GlobalContext.get().koin.get()
        // The IoT manager is pointed at the local platform before startFlow runs.
        iotRxManager.configure(platform.config(app))
        // The environment URL is the platform's server. The appliance repository talks to the
        // loopback server through a base URL ending in a slash. The flow signs in through the
        // platform as a companion.
        startFlow(PairingConfigurationHelper()
                .overWifi(PairingOverWifiHotspotConfiguration("APPLIANCE-AP", "secret"), PairingOverWifiEnvironmentConfiguration(platform.server.baseUrl()),
                        ApplianceWifiCommunicationRepository("http://127.0.0.1:${appliance.address.port}/", OkHttpClient(), Gson()))
                .forCompanion(platform.signIn()).build())
    }

    @After
    fun tearDown() {
        // Closes the IoT connections while the manager can still be resolved, blocking until they
        // close. Koin and both servers are stopped after that.
        iotRxManager.disconnectAll().blockingAwait()
        stopKoin()
        appliance.stop(0)
        platform.stop()
    }

    @Test
    fun homeNetworkIsSentToTheApplianceThenThePlatformPairsIt() {
        // The networks the appliance sees, then the one the user picks and names the appliance.
        val networks = GlobalContext.get().koin.get<SelectWifiListViewModel>()
                .transform(SelectWifiListViewModel.Input(Observable.just(Unit), Observable.never())).adapterItemsObservable.test()
        // Earlier emissions may hold no SSID items, so the wait lasts until some list holds at
        // least one.
        waitFor { networks.values().any { list -> list.any { it.type == SelectWifiListAdapter.Type.SSID } } }
        // Takes the first SSID item of the latest list. With the /ssids stub that is "Home", the
        // network the /connect assertion expects.
        val home = networks.values().last().first { it.type == SelectWifiListAdapter.Type.SSID }.ssid!!
        // The nickname is set on the same pairing scope the service comes from. The final
        // assertion checks that "Kitchen" reaches the finalize message.
        val scope = app.getOrCreateIotPairingScope()
        scope.get<PairingApplianceInterface>().applianceNickname = "Kitchen"
        val service = scope.get<ApplianceConnectionContract.Service>()
        service.setViewContract(page)
        // ScopeProvider.UNBOUND ties the subscriptions to no lifecycle, so nothing disposes them
        // during the test.
        service.start(ScopeProvider.UNBOUND, home, "homepass")

        // The topic prefix is built from the device code "DEV42" that the /pair stub returns.
        val pairing = "pairing/COMPANION_XL/DEV42"
        // The platform's answers are only sent after the service has published on the ready topic.
        waitFor { platform.published.any { it.first == "$pairing/ready" } }
        // ACKNOWLEDGED and then COMPLETED are published again on every poll until a finalize
        // publish appears. The test therefore does not depend on when the service subscribes to
        // the status topic.
        waitFor {
            platform.publish("$pairing/status", "{\"status\":\"ACKNOWLEDGED\"}")
            platform.publish("$pairing/status", "{\"status\":\"COMPLETED\"}")
            platform.published.any { it.first == "$pairing/finalize" }
        }
        waitFor {
            // The serial message on the account's topic is resent the same way until the screen
            // records success.
            platform.publish("${scope.get<com.zensavo.modpairingiotcore.salesforce.SalesforceInterface>().accountId}/COMPANION_XL", "{\"serial\":\"SN42\"}")
            steps.contains("success")
        }

        // Checks the exact order: the appliance step, then the IoT step, then success, with no
        // error page in between.
        assertEquals(listOf("appliance", "iot", "success"), steps)
        assertTrue(applianceCalls.contains("/connect {\"ssid\":\"Home\",\"password\":\"homepass\"}"))
        assertTrue(applianceCalls.contains("/pair {\"dcp_host\":\"${platform.server.baseUrl().removePrefix("https://")}\"}"))
        assertTrue(platform.published.first { it.first == "$pairing/finalize" }.second.contains("Kitchen"))
    }

    @Test
    fun applianceThatCannotJoinTheHomeNetworkShowsTheWifiTips() {
        // The /connected stub will now answer with status 3 instead of 0.
        connectedStatus = 3
        val service = app.getOrCreateIotPairingScope().get<ApplianceConnectionContract.Service>()
        service.setViewContract(page)
        service.start(ScopeProvider.UNBOUND, "Home", "wrongpass")

        // Waits for exactly two steps: the appliance step, then the Wi-Fi error page. The IoT step
        // is never recorded.
        waitFor { steps.size == 2 }
        assertEquals(listOf("appliance", ErrorPageKeys.APPLIANCE_CONNECTION_ERROR_WIFI.key), steps)
    }

    /**
     * Polls for up to 40 s. Between checks it sleeps 100 ms and runs the main looper's pending
     * tasks, so main-thread callbacks are delivered. On timeout, check throws
     * IllegalStateException("Timed out").
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
