/*
 * Checks the bottom navigation bar after a real app start in a French locale. By index, item 0 is
 * the inspiration screen hosting the bar, 1 the search home, 2 the centre, 3 the user's universe
 * and 4 the shopping lists. Selecting another section starts that section's activity, whose own
 * bar shows its item selected. The inspiration screen's bar returns to its own item once the
 * screen is resumed. The centre opens a dashboard only after an appliance add-on exists, and a
 * sticky timer event for that add-on shows the time left on the centre.
 */
package com.zensavo.cookeat.bottomnavigation

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.AddonApplianceInfo
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.cookeat.module.InitHelper
import com.zensavo.cookeat.myuniverse.MyUniverseActivity
import com.zensavo.cookeat.search.CktSearchHomeActivity
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.eventbus.TimerEvent
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import zensavo.com.shoppinglist.ui.master.ShoppingListMasterActivity

/** The bar of the app's sections, in the app from its start (the manifest's application and launcher). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class BottomNavigationFragmentTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `the bar opens the other sections, keeps its own section after back, and its centre opens the owned appliance's dashboard`() {
        AppStart.launch()
        AppStart.untilLocaleReady()
        val screen = Robolectric.buildActivity(InspirationActivity::class.java).setup()
        val bar = screen.get().findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val inspiration = bar.menu.getItem(0).itemId
        assertEquals(inspiration, bar.selectedItemId)
        // Resolves the last started intent to an activity class name, so each target is checked as
        // the package manager would route it.
        fun opened() = app.packageManager.resolveActivity(shadowOf(screen.get()).nextStartedActivity, 0)!!.activityInfo.name

        bar.selectedItemId = bar.menu.getItem(3).itemId
        assertEquals(MyUniverseActivity::class.java.name, opened())
        // The shopping lists and the search home host the bar too, their own entry selected.
        bar.selectedItemId = bar.menu.getItem(4).itemId
        val lists = AppStart.next(screen.get(), ShoppingListMasterActivity::class.java).findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(lists.menu.getItem(4).itemId, lists.selectedItemId)
        bar.selectedItemId = bar.menu.getItem(1).itemId
        val search = AppStart.next(screen.get(), CktSearchHomeActivity::class.java).findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(search.menu.getItem(1).itemId, search.selectedItemId)
        // Going through the lifecycle away and back, as on a return from another section, puts the
        // selection back on inspiration.
        screen.pause().stop().restart().start().resume()
        assertEquals(inspiration, bar.selectedItemId)

        // The centre opens nothing without an appliance; an owned one's add-on gives it a dashboard.
        bar.selectedItemId = bar.menu.getItem(2).itemId
        // With no add-on yet, the centre tap leaves the dashboard closed.
        assertFalse(DashboardManager.getInstance().isDashboardOpened)
        // Registering an add-on for an appliance with no connection gives AddonManager exactly one
        // start-up add-on. Its id is the one the timer event names below.
        GlobalContext.get().koin.get<InitHelper>().createOrReplaceAddon(AddonApplianceInfo("Cookeo", "PRO_COO", "APPLIANCE_1050", "APPLIANCE_GROUP_15", ConnectionType.NONE))
        val addon = GlobalContext.get().koin.get<AddonManager>().startUpAddons.single()
        // With the add-on present, the centre opens the dashboard once queued main-thread work has
        // run, and the selection stays on inspiration.
        bar.selectedItemId = bar.menu.getItem(2).itemId
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DashboardManager.getInstance().isDashboardOpened)
        assertEquals(inspiration, bar.selectedItemId)

        // A step's timer running on the add-on: the centre shows the time left, drawn above the bar.
        EventBus.getDefault().postSticky(TimerEvent(272_000, addon.id))
        shadowOf(Looper.getMainLooper()).idle()
        val timer = screen.get().findViewById<TextView>(R.id.onAirTimer)
        assertEquals("04:32", timer.text.toString())
        // The timer's container must sit above the bar on the z axis for the time to be drawn over
        // it.
        assertTrue(timer.isShown && screen.get().findViewById<View>(R.id.onAirContainer).z > bar.z)
    }
}
