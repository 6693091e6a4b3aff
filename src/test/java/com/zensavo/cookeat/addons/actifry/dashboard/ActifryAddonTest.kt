/*
 * Cooks a recipe on a fryer reached over Bluetooth and checks the add-on's dashboard against it.
 * The device object appends every line it displays to screen, so the test can assert what the app
 * made it show. AppStart.pass moves time, so the countdown can be read after a known number of
 * seconds.
 */
package com.zensavo.cookeat.addons.actifry.dashboard

import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.host.ActifryDevice
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An owned Actifry from the app's start, played by the fryer at hand (the start command's stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class ActifryAddonTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `an Actifry recipe started pairs the fryer through the tutorial, cooks on it and shows the fryer's time and the step's program on the dashboard`() {
        val addon = AppStart.ownedAddon("APPLIANCE_1070", ActifryAddon::class.java)
        AppStart.withBluetooth()
        val screen = mutableListOf<String>()
        val fryer = ActifryDevice { screen += it }

        AppStart.startPaired("107", "1007", "PRO_ACT")
        // The fryer first reports the connection, then starts cooking at 30:00.
        assertEquals(listOf("connected", "cooking 30:00"), screen)

        val dashboard = AppStart.dashboard(addon)
        AppStart.pass(4)
        val time = dashboard.findViewById<TextView>(R.id.tv_dashboard_actifry_time)
        // 30:00 less the 4 s passed gives 29:54.
        assertEquals("29:54", time.text.toString())
        // The step's program shows by its name, not its key (FRY).
        assertEquals("Friture", dashboard.findViewById<TextView>(R.id.tv_dashboard_actifry_program).text.toString())
        // Paused on the fryer, the time stands still.
        fryer.press("pause")
        AppStart.pass(5)
        // After the pause and 5 more seconds the time still reads 29:54, so the dashboard follows
        // the fryer's paused state rather than counting down on its own.
        assertEquals("29:54", time.text.toString())
    }
}
