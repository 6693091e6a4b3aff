package com.zensavo.cookeat.addons.optigrill.dashboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.host.OptiGrillDevice
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.view.CookingPreferencesActivity
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The grill, owned in the British market where it is sold, in the app from its start, with the grill at hand
 * (OptiGrillDevice); modtimer is instrumented so that the step's timers follow the test's clock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB", instrumentedPackages = ["com.zensavo.modtimer"])
class OptiGrillAddonTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `the grilled salmon started on the grill follows its preheating, food and cooking on the dashboard, up to the doneness set on its step`() {
        val addon = AppStart.ownedAddon("APPLIANCE_1080", OptiGrillAddon::class.java)
        // The phone's Bluetooth on, the grill paired before and at hand.
        AppStart.withBluetooth(pairedBefore = "PRO_OPG")
        val screen = mutableListOf<String>()
        val grill = OptiGrillDevice { screen += it }

        // Started, its preparation done: the grilling step's program goes to the grill.
        val detail = AppStart.recipeDetail("204", "2004", "PRO_OPG")
        val steps = detail.findViewById<RecyclerView>(R.id.rv_detail_steps)
        AppStart.until { AppStart.step(steps, 1) != null }
        detail.findViewById<View>(R.id.fab_start_recipe).performClick()
        AppStart.pass(2)
        assertTrue(grill.connected)
        AppStart.step(steps, 0)!!.findViewById<View>(R.id.bt_sbs_next).performClick()
        AppStart.pass(1)
        assertEquals("preheating", screen.last())

        // MEDIUM set on the grilling step's wheel, then the dashboard opened from the feed's centre button.
        val preferences = AppStart.step(steps, 1)!!.findViewById<View>(R.id.btn_sbs_cooking_preferences)
        assertTrue(preferences.isEnabled)
        preferences.performClick()
        AppStart.tap(AppStart.next(detail, CookingPreferencesActivity::class.java), text = "Select")
        val feed = Robolectric.buildActivity(InspirationActivity::class.java).setup().get()
        val bar = feed.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        bar.selectedItemId = bar.menu.getItem(2).itemId
        AppStart.pass(1)
        val dashboard = feed.supportFragmentManager.findFragmentByTag("dashboard")!!.requireView()
        fun shown() = AppStart.texts(dashboard)
        assertTrue(shown().toString(), "Preheating" in shown())

        AppStart.pass(OptiGrillDevice.PREHEAT)
        assertTrue(shown().toString(), "Put your food on the grill" in shown())
        grill.press("food")
        AppStart.pass(1)
        assertTrue(shown().toString(), "Program: Fish" in shown())
        // Its wheel drawn on the phone's screen, MEDIUM is reached where its section begins: the wheel shows its alert.
        dashboard.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
        AppStart.pass(OptiGrillDevice.LEVEL)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.av_dashboard_optigrill_alert_view).visibility)

        // Closed, the dashboard's grill page leaves the event bus until it is opened again.
        DashboardManager.getInstance().closeDashBoard()
        AppStart.pass(1)
        assertFalse(EventBus.getDefault().isRegistered(addon.dashboardContainer))
    }
}
