/*
 * Pairs the appliance over Bluetooth under the en-rGB locale, starts a recipe on it, and checks
 * both what the device displays and the dashboard countdown. The device object appends each
 * displayed line to screen. Pressing start on the device begins cooking the step that the app set.
 */
package com.zensavo.cookeat.addons.companion.ble

import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.companion.CompanionAddon
import com.zensavo.host.CompanionDevice
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An owned Companion that pairs over Bluetooth (the British market's), played by the one at hand (the start command's stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB")
class CompanionBleConnectionHolderTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a Companion over Bluetooth, paired through the tutorial, cooks the step that the app sets on it, its time on the dashboard`() {
        val addon = AppStart.ownedAddon("APPLIANCE_1065", CompanionAddon::class.java)
        AppStart.withBluetooth()
        val screen = mutableListOf<String>()
        val companion = CompanionDevice { screen += it }

        AppStart.startPaired("203", "2003", "PRO_COM")
        companion.press("start")
        // The step is set at 10:00 and starts counting only after the press, so cooking starts at
        // 10:00.
        assertEquals(listOf("connected", "step 2 set: 10:00, 130 °C, speed 0", "cooking 10:00"), screen)

        val dashboard = AppStart.dashboard(addon)
        AppStart.pass(4)
        // 10:00 less the 4 s passed gives 09:54.
        assertEquals("09:54", dashboard.findViewById<TextView>(R.id.tvTimerValue).text.toString())
    }
}
