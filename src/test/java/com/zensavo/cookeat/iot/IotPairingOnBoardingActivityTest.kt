/*
 * Follows the IoT pairing path end to end. It adds an owned Wi-Fi appliance and asks the pairing
 * service to handle it. It then follows the incitement screen to sign-in and finishes the sign-in
 * by handing the sign-in page the backend's redirect. Last, it waits for the pairing screen and
 * opens its find-code help. Each hop reads the next intent from the current activity's shadow and
 * builds the target with Robolectric, so screens are driven one at a time.
 */
package com.zensavo.cookeat.iot

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.iot.service.IotPairingService
import com.zensavo.cookeat.iot.logincitement.IotLogIncitementFragment
import com.zensavo.cookeat.iot.pairingfindcode.IotPairingFindCodeActivity
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modpairingiotcore.ui.PairingIotActivity
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.ShadowCrypto
import com.zensavo.moduser.ui.signin.RcuSignInActivity
import com.zensavo.moduser.ui.signin.RcuSignInFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Conceal's native cipher, which keeps the account's tokens, on the JDK.
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class IotPairingOnBoardingActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use looks up the Koin container that is current at that moment instead of
     * one captured when the test object was built.
     */
    private val koin get() = GlobalContext.get().koin

    /**
     * Maps an intent to the activity class name that would handle it; the !! fails the test if
     * nothing resolves.
     */
    private fun resolved(intent: Intent) = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    @Test
    fun `an owned Wi-Fi appliance's pairing incitement asks for sign-in, then starts the pairing flow, whose help finds the code`() {
        val splash = AppStart.launch()
        // The appliance is added only after the locale is ready.
        AppStart.untilLocaleReady()
        // blockingAwait waits for the completion and rethrows any error, so the appliance is
        // stored before the pairing request.
        koin.get<ApplianceSelectionApi>().addUserAppliance(UserAppliance("APPLIANCE_1060")).blockingAwait()

        // As the start asks for an owned appliance that is not paired.
        koin.get<IotPairingService>().handleIotPairingProcess("APPLIANCE_1060")
        // The intent started by the pairing service is queued on the splash activity's shadow.
        val incitementIntent = shadowOf(splash).nextStartedActivity
        assertEquals(IotPairingOnBoardingActivity::class.java.name, resolved(incitementIntent))
        val incitement = Robolectric.buildActivity(IotPairingOnBoardingActivity::class.java, incitementIntent).setup()
        // The incitement's content is a fragment, so the test waits until the sign-in incitement
        // fragment fills the content container.
        AppStart.until { incitement.get().supportFragmentManager.findFragmentById(R.id.content) is IotLogIncitementFragment }
        // The app's own domain names no appliance: the text names the appliance's category.
        assertTrue(incitement.get().findViewById<TextView>(R.id.tvPrimaryInstruction).text.contains("Companion"))

        // Signed out: the sign-in comes first.
        incitement.get().findViewById<View>(R.id.btConnection).performClick()
        val signInIntent = shadowOf(incitement.get()).nextStartedActivity
        assertEquals(RcuSignInActivity::class.java.name, resolved(signInIntent))
        val signIn = Robolectric.buildActivity(RcuSignInActivity::class.java, signInIntent).setup().get()
        val page = signIn.supportFragmentManager.findFragmentById(com.zensavo.moduser.ui.R.id.fl_fragment_container) as RcuSignInFragment
        val signInPage = koin.get<UserApi>().getSignInUrl().blockingGet().toString()
        // followRedirects(false) keeps the first response, so its Location header holds the
        // redirect instead of the page behind it; use closes the response, and the !! fails if the
        // header is missing.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
                .newCall(Request.Builder().url(signInPage).build()).execute().use { it.header("Location")!! }
        // The redirect is handed to the sign-in fragment as a URL it navigated to, which completes
        // the sign-in.
        page.handleUrl(redirect)
        AppStart.until { signIn.isFinishing }

        // Back on the incitement, signed in: once the appliance is in the account, its pairing
        // starts, and no second incitement opens on top of it.
        incitement.pause().resume()
        val started = mutableListOf<Intent>()
        AppStart.until {
            // nextStartedActivity removes each intent as it is read and returns null once the
            // queue is empty. generateSequence drains the queue on every poll, and started keeps
            // all the intents for the checks below.
            started += generateSequence { shadowOf(incitement.get()).nextStartedActivity }
            started.any { it.component?.className == PairingIotActivity::class.java.name }
        }
        assertTrue(incitement.get().isFinishing)
        assertTrue(started.none { it.component?.className == IotPairingOnBoardingActivity::class.java.name })
        // single fails if the pairing screen was started more than once.
        val pairingIntent = started.single { it.component?.className == PairingIotActivity::class.java.name }

        // The pairing's first page: where to find the code.
        val pairing = Robolectric.buildActivity(PairingIotActivity::class.java, pairingIntent).setup().get()
        // The safe call covers the help link not being in the view tree yet; the wait ends only
        // once it is visible.
        AppStart.until { pairing.findViewById<View>(com.zensavo.modpairingiotcore.R.id.helpLink)?.visibility == View.VISIBLE }
        pairing.findViewById<View>(com.zensavo.modpairingiotcore.R.id.helpLink).performClick()
        val findCodeIntent = shadowOf(pairing).nextStartedActivity
        assertEquals(IotPairingFindCodeActivity::class.java.name, resolved(findCodeIntent))
        val findCode = Robolectric.buildActivity(IotPairingFindCodeActivity::class.java, findCodeIntent).setup().get()
        val webView = findCode.findViewById<WebView>(R.id.wv_content)
        // Waits until the WebView has been given its HTML before reading it.
        AppStart.until { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("Le code d'association est sous l'appareil."))
    }
}
