/*
 * Starts the app on its inspiration feed against the test back end, then checks that the bottom
 * bar's centre item opens the appliance dashboard. The Cookeo add-on must be among the start-up
 * add-ons before the item is selected; with no recipe started, this is the only way the dashboard
 * opens.
 */
package com.zensavo.cookeat.addons.cookeo

import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class CookeoAddonTest {

    companion object {
        /**
         * The back end is a class rule, so one server serves the whole test class.
         */
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `with no recipe started, the feed's centre button opens the dashboard for the start-up add-on of the Cookeo chosen at on-boarding`() {
        val feed = AppStart.toInspiration()
        val addons = GlobalContext.get().koin.get<AddonManager>()
        // Start-up add-ons are not there as soon as the feed shows, so the test waits for the
        // Cookeo's.
        AppStart.until { addons.startUpAddons.any { it is CookeoAddon } }

        val bar = feed.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // Index 2 is the third menu item, the bar's centre button.
        bar.selectedItemId = bar.menu.getItem(2).itemId
        // Idling the main looper runs the work the selection posted, so the dashboard is open
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DashboardManager.getInstance().isDashboardOpened)
    }
}
