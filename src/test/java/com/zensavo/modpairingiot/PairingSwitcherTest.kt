/*
 * An end-to-end Robolectric test of the web-view pairing flow, with a LocalIotPlatform providing
 * the server, an appliance and a signed-in account. setUp starts the core services and the pairing
 * module, sets the locale to GS_FR/fr, and configures the IoT manager with the platform's config.
 * tearDown disconnects the manager, stops Koin and then stops the platform. The test registers a
 * product through the platform's HTTP API, starts the flow, follows the account pages with the
 * platform's client and gives the approval URL to the web view client. It polls with waitFor
 * because some results are not ready after a single idle.
 */
package com.zensavo.modpairingiot

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modiot.LocalIotPlatform
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modpairingiot.configuration.bean.PairingWebViewConfiguration
import com.zensavo.modpairingiot.configuration.helper.PairingConfigurationHelper
import com.zensavo.modpairingiot.di.initModPairingIot
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.extension.getOrCreateIotPairingScope
import com.zensavo.modpairingiotcore.ui.PairingIotActivity
import com.zensavo.modpairingiotwithwebview.R
import com.google.gson.JsonParser
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PairingSwitcherTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var platform: LocalIotPlatform
    private lateinit var iotRxManager: IotRxManager

    @Before
    fun setUp() {
        // Created before Koin starts, so its config is ready to hand to the IoT manager once the
        // modules are loaded.
        platform = LocalIotPlatform()
        initCoreServices(app)
        initModPairingIot(app)
        GlobalContext.get().koin.get<GSLocaleService>().configure(GSLocaleConfiguration("fr", "GS_FR", "FR"))
        // Kept in a field so the test and tearDown use the same instance that Koin hands to the
        // flow.
        iotRxManager = GlobalContext.get().koin.get()
        iotRxManager.configure(platform.config(app))
    }

    @After
    fun tearDown() {
        // The disconnect is awaited before Koin stops, while the manager can still be reached.
        iotRxManager.disconnectAll().blockingAwait()
        stopKoin()
        platform.stop()
    }

    @Test
    fun applianceIsPairedWithItsCodeInTheWebView() {
        // Its type matches the one forCompanion declares for the flow.
        val appliance = platform.appliance("COMPANION_XL", "SN0001")
        val tokens = platform.signIn()
        // The product is created by a POST to the profile's products endpoint; the functionalId
        // under identifier in the reply becomes the web view configuration's product.
        val product = JsonParser.parseString(platform.http.newCall(Request.Builder().url(platform.server.baseUrl()
                + "/common-api/v2/profiles/me/products").post("{\"appliance\":\"APPLIANCE_1060\"}".toRequestBody()).build())
                .execute().use { it.body!!.string() }).asJsonObject.getAsJsonObject("identifier").get("functionalId").asString
        val intent = startFlow(PairingConfigurationHelper()
                .withWebView(PairingWebViewConfiguration(platform.server.baseUrl(), product, "BRAND", "GS_FR", "fr"))
                .forCompanion(tokens).build())
        // For a web view configuration, the switcher starts the IoT pairing activity.
        assertEquals(PairingIotActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(PairingIotActivity::class.java, intent).setup().get()
        idle()

        // Where to find the code, then the account's page where the user types it in.
        activity.findViewById<android.view.View>(com.zensavo.modpairingiotcore.R.id.actionButton).performClick()
        idle()
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The page is loaded asynchronously, so the test polls until the web view has loaded a
        // URL.
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        val urls = iotRxManager.pairingUrls!!
        // The first URL loaded must be the redirect URL kept by the IoT manager.
        assertEquals(urls.redirectUrl, shadowOf(webView).lastLoadedUrl)
        // The account's page, opened with the session, takes the code the appliance shows; its approval reaches the web view.
        fun page(url: String) = platform.http.newCall(Request.Builder().url(url).build()).execute()
        // The redirect's Location header gives the connect page; the appliance's code is added to
        // it as the code query parameter.
        val connect = page(urls.redirectUrl).use { it.header("Location")!! }
        // The appliance does not show its code right away, so the test waits until it does.
        waitFor { appliance.code() != null }
        val approved = page("$connect?code=${appliance.code()}").use { it.header("Location")!! }
        // Handing the approval URL to the web view client plays the redirect the web view would
        // follow, and the flow takes over from there.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, approved)

        // The appliance acknowledges the pairing, is paired to the product and reports it: the flow ends on its success.
        waitFor { currentPage(activity)?.javaClass?.simpleName == "PairAccountWithApplianceSuccessFragment" }
        // Confirms that the appliance the flow paired is the one it started with.
        assertTrue(app.getOrCreateIotPairingScope().get<ApplianceInterface>().wasInitialApplianceIdCorrect)
        // Stopped here because tearDown stops only the platform.
        appliance.stop()
    }

    /**
     * The current page is the primary navigation fragment of the NavHostFragment in the activity's
     * fragment container.
     */
    private fun currentPage(activity: Activity): Fragment? =
            ((activity as PairingIotActivity).supportFragmentManager.findFragmentById(com.zensavo.modpairingiotcore.R.id.fragment) as NavHostFragment)
                    .childFragmentManager.primaryNavigationFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        // A 20-second deadline; each loop sleeps 100 ms and idles the main looper, so posted work
        // runs between checks.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // check throws IllegalStateException with "Timed out" once the deadline has passed.
            check(System.currentTimeMillis() < end) { "Timed out" }
            Thread.sleep(100)
            idle()
        }
    }
}
