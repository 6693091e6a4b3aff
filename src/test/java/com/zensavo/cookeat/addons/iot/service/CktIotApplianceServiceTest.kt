/*
 * Removes an IoT Companion from its appliance detail screen and checks on the test back end's
 * profile that the IoT pairing is gone. A Cookeo is owned beside it, so removal goes straight to
 * the confirmation dialog. After confirmation, the profile is read again until the IoT product
 * name disappears. The appliance's product stays, and the thing's id is gone.
 */
package com.zensavo.cookeat.addons.iot.service

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.amazonaws.mobileconnectors.iot.LocalAppliance
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.modiot.LocalIotPlatform
import com.zensavo.moduser.ShadowCrypto
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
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
        // The account's Companion, paired before to the thing COMPANION_XL-A1, online.
        val platform = LocalIotPlatform("127.0.0.1")
        val appliance = LocalAppliance.paired("127.0.0.1", "COMPANION_XL", "A1") { }
        val feed = AppStart.signInWithIotProduct(backend, "GS_FR", "APPLIANCE_1060", "COMPANION_XL", "A1")
        // Every profile() call sends a new request, so each check reads the latest profile.
        val http = OkHttpClient()
        fun profile() = http.newCall(Request.Builder().url(backend.server.baseUrl() + "/common-api/v2/profiles/me").build())
                .execute().use { it.body!!.string() }

        // A Cookeo owned beside it, so that the Companion is removed with no other appliance to choose.
        AppStart.ownCookeo()
        val universe = AppStart.toMyUniverse(feed)
        // The detail is chosen by the name shown on its card.
        val detail = AppStart.toApplianceDetail(universe) { it.findViewById<TextView>(R.id.tvApplianceName).text.contains("Kitchen Robot") }
        AppStart.tap(detail, R.id.actionButton)
        // The removal asks for confirmation in an AlertDialog, whose positive button is pressed.
        AppStart.untilShown { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The IoT platform unpaired the thing: the product stays, no longer an IoT one.
        AppStart.until { !profile().contains("COMPANION_XL") }
        assertTrue(profile().contains("APPLIANCE_1060"))
        // The quoted field checks that the id A1 is no longer a functional id, whatever other text
        // the profile holds.
        assertFalse(profile().contains("\"functionalId\":\"A1\""))
        appliance.stop()
        platform.stop()
    }
}
