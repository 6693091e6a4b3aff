/*
 * Tests IotRxManager against LocalIotPlatform. Each test instance builds a new platform and a
 * manager already configured and signed in on it. tearDown disconnects every connection and stops
 * the platform.
 */
package com.zensavo.modiot.api.rx

import android.app.Application
import com.zensavo.modiot.LocalIotPlatform
import com.zensavo.modiot.api.IotManager
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IotRxManagerTest {

    private val platform = LocalIotPlatform()
    private val manager = platform.signedIn(IotRxManager(IotManager()))

    @After
    fun tearDown() {
        manager.disconnectAll().blockingAwait()
        platform.stop()
    }

    @Test
    fun aPairingThePlatformRefusesIsReportedByTheApplianceAsAFailure() {
        val appliance = platform.appliance("COMPANION_XL", "SN0002")
        manager.connectPlatform().blockingAwait()
        // The user types the code the appliance shows on the account's page.
        val connect = get(manager.pairingUrls!!.redirectUrl) { it.header("Location")!! }
        val end = System.currentTimeMillis() + 10_000
        // Polls every 100 ms for up to 10 seconds until the appliance shows a code.
        while (appliance.code() == null && System.currentTimeMillis() < end) Thread.sleep(100)
        get("$connect?code=${appliance.code()}") { it.close() }
        // The app's exchange for a product the account doesn't hold: the appliance acknowledges,
        // then the IoT service refuses to pair it, and the appliance reports that.
        val tokens = platform.signIn()
        // The topics of this pairing are the account id, the thing type and P404, joined by
        // slashes.
        val pairing = "${tokens.accountId}/COMPANION_XL/P404"
        // Both observers subscribe before ready is sent, so no message is missed.
        val statuses = manager.topicMessage("$pairing/status").test()
        val paired = manager.waitForPairedAppliance("COMPANION_XL").test()
        manager.send("$pairing/ready", "{\"status\":\"READY\"}").blockingAwait()
        // Two status messages must arrive within 10,000 ms before finalize is sent.
        statuses.awaitCount(2, {}, 10_000)
        manager.send("$pairing/finalize", "{\"status\":\"FINALIZED\",\"openIdToken\":\"${tokens.openIdToken}\"}").blockingAwait()

        paired.await(10, TimeUnit.SECONDS)
        paired.assertError { it is IotRxManager.IotRequestException && it.httpStatusCode == 404 }
        appliance.stop()
    }

    @Test
    fun policiesAreRefusedWithoutAValidIdToken() {
        // The id token is not a JWT, so attaching policies must fail with HTTP 401.
        manager.updateAuthentication("access", "not-a-token", "account")

        manager.attachPolicies("COMPANION_XL").test().await()
                .assertError { it is IotRxManager.IotRequestException && it.httpStatusCode == 401 }
    }

    /**
     * use closes the Response after read returns.
     */
    private fun <T> get(url: String, read: (Response) -> T) = platform.http.newCall(Request.Builder().url(url).build()).execute().use(read)
}
