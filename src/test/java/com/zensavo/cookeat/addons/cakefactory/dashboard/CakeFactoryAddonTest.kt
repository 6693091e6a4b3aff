/*
 * Drives the whole app under Robolectric. The test launches the app, adds an appliance to the
 * user's list and waits until the cake factory addon is among the started addons. It then opens
 * the recipe, walks its first step and starts the baking timer, and lets a minute of the test
 * clock pass. Next it opens the dashboard from the feed and checks the recipe title and the
 * remaining time. Last it closes the dashboard and checks that its container has left the event
 * bus.
 */
package com.zensavo.cookeat.addons.cakefactory.dashboard

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A recipe cooked step by step with the cake oven, which the app does not drive, in the app from its
 * start; modtimer is instrumented so that the step's timer follows the test's clock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", instrumentedPackages = ["com.zensavo.modtimer"])
class CakeFactoryAddonTest {

    companion object {
        /**
         * As a class rule, one backend is set up around all of the class's tests rather than
         * around each test.
         */
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a cake cooked with the non-connected oven follows its steps, its baking step's timer on the dashboard`() {
        AppStart.launch()
        val koin = GlobalContext.get().koin
        AppStart.untilLocaleReady()
        // test() subscribes a test observer, and the next wait polls its isTerminated flag. The
        // wait also needs CakeFactoryAddon to appear among the started addons before the recipe is
        // opened.
        val owned = koin.get<ApplianceSelectionApi>().addUserAppliance(UserAppliance("APPLIANCE_1040")).test()
        AppStart.until { owned.isTerminated && koin.get<AddonManager>().startUpAddons.any { it is CakeFactoryAddon } }
        val detail = AppStart.recipeDetail("104", "1004", "PRO_CAK")
        val steps = detail.findViewById<RecyclerView>(R.id.rv_detail_steps)
        // Idles the main looper before each lookup, so work posted by earlier clicks runs before
        // the item at index is read.
        fun step(index: Int): View? {
            shadowOf(Looper.getMainLooper()).idle()
            return AppStart.step(steps, index)
        }
        // Waits for the second item, because the clicks below reach into step 1.
        AppStart.until { step(1) != null }

        // Started, its preparation done, then its baking step's timer.
        step(0)!!.findViewById<View>(R.id.bt_sbs_next).performClick()
        step(0)!!.findViewById<View>(R.id.bt_sbs_next).performClick()
        step(1)!!.findViewById<View>(R.id.btn_sbs_timer).performClick()
        // The test clock moves on sixty seconds, so the running timer has counted down before the
        // dashboard reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))

        // The feed's centre button opens the dashboard on the cooking.
        val feed = Robolectric.buildActivity(InspirationActivity::class.java).setup().get()
        val bar = feed.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // Setting the selected item programmatically goes through the bar's selection listener,
        // just as a tap would.
        bar.selectedItemId = bar.menu.getItem(2).itemId
        // One more second of the clock lets the dashboard fragment be added before it is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val page = feed.supportFragmentManager.findFragmentByTag("dashboard")!!.requireView()
        assertEquals("Fondant au chocolat", page.findViewById<TextView>(R.id.tv_dashboard_recipe_title).text.toString())
        val left = page.findViewById<TextView>(R.id.tv_dashboard_cakefactory_time).text.toString()
        // The pattern accepts 23 or 24 minutes with any two seconds digits, so the check holds on
        // either side of a minute boundary. The text itself is passed as the failure message.
        assertTrue(left, left.matches(Regex("2[34]:\\d\\d")))

        // Closed, the dashboard's cake oven page leaves the event bus until it is opened again.
        DashboardManager.getInstance().closeDashBoard()
        shadowOf(Looper.getMainLooper()).idle()
        // The dashboard container of the addon that started first must no longer be registered
        // once the looper has run the close.
        assertFalse(EventBus.getDefault().isRegistered(koin.get<AddonManager>().firstStarted.dashboardContainer))
    }
}
