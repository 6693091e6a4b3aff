package com.zensavo.cookeat.addons.iot.service

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.modiot.LocalIotPlatform
import com.zensavo.modrecipes.api.eventbus.IotEvent
import com.zensavo.moduser.ShadowCrypto
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The unpairing of an owned IoT appliance, as the app's IoT appliance service asks the IoT platform for it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class CktIotApplianceServiceTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a paired Companion removed from its detail is unpaired on the IoT platform`() {
        val platform = LocalIotPlatform("127.0.0.1")
        AppStart.launch()
        AppStart.untilLocaleReady()
        val http = OkHttpClient()
        fun profile() = http.newCall(Request.Builder().url(backend.server.baseUrl() + "/common-api/v2/profiles/me").build())
                .execute().use { it.body!!.string() }
        // The account's Companion, paired to the thing COMPANION_XL-A1.
        http.newCall(Request.Builder().url(backend.server.baseUrl() + "/common-api/v2/profiles/me/products?market=GS_FR")
                .post("{\"appliance\":\"APPLIANCE_1060\",\"iot\":{\"thingType\":\"COMPANION_XL\",\"functionalId\":\"A1\"}}"
                        .toRequestBody("application/json".toMediaType())).build()).execute().close()
        val feed = Robolectric.buildActivity(InspirationActivity::class.java).setup().get()
        AppStart.signIn()
        AppStart.untilShown {
            platform.publish("\$aws/things/COMPANION_XL-A1/shadow/get/accepted", "{\"state\":{\"reported\":{\"lastDisconnection\":0," +
                    "\"lastConnection\":0,\"status\":{\"busy\":false,\"connected\":true,\"updating\":false},\"firmware\":{\"version\":\"1\"}}}," +
                    "\"version\":1,\"timestamp\":1}")
            EventBus.getDefault().getStickyEvent(IotEvent::class.java)?.iotState == IotEvent.IotState.CONNECTED
        }

        // A Cookeo owned beside it, so that the Companion is removed with no other appliance to choose.
        AppStart.ownCookeo()
        val universe = AppStart.toMyUniverse(feed)
        val detail = AppStart.toApplianceDetail(universe) { it.findViewById<TextView>(R.id.tvApplianceName).text.contains("Kitchen Robot") }
        AppStart.tap(detail, R.id.actionButton)
        AppStart.untilShown { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The IoT platform unpaired the thing: the product stays, no longer an IoT one.
        AppStart.until { !profile().contains("COMPANION_XL") }
        assertTrue(profile().contains("APPLIANCE_1060"))
        assertFalse(profile().contains("\"functionalId\":\"A1\""))
        platform.stop()
    }
}
