/*
 * Checks that owning this appliance gives it an add-on at start, and that a recipe handed to
 * AddonManager reaches that add-on's recipe holder and drives its dashboard timer. The test skips
 * the recipe detail screen. It fetches the recipe from GetRecipeRepository and creates it on the
 * add-ons, then opens the dashboard on the feed for the add-on's id. Last, it starts the recipe
 * and moves the holder to step index 1.
 */
package com.zensavo.cookeat.addons.companion

import android.os.Looper
import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An owned Companion's add-on, made by the app's start; its cooking over IoT is in AbsIotConnectionHolderTest over Bluetooth in CompanionBleConnectionHolderTest. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class CompanionAddonTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `an owned Companion gets its add-on at start, on which a recipe cooked without a connection times its cooking step on the dashboard`() {
        val addon = AppStart.ownedAddon("APPLIANCE_1060", CompanionAddon::class.java)
        val koin = GlobalContext.get().koin
        val addons = koin.get<AddonManager>()

        // The recipe, as its detail hands it to the add-ons, cooked from its second step.
        addons.createRecipe(koin.get<GetRecipeRepository>().getRecipe("106", "APPLIANCE_GROUP_1009").blockingGet())
        assertEquals("106", addon.recipeHolder.recipe.functionalId)
        val feed = Robolectric.buildActivity(InspirationActivity::class.java).setup().get()
        DashboardManager.getInstance().showDashboard(feed, addon.id)
        shadowOf(Looper.getMainLooper()).idle()
        // startRecipe(0) starts on the first step; setting stepIndex afterwards moves to the
        // second step, whose timer is read below.
        addon.recipeHolder.startRecipe(0)
        addon.recipeHolder.stepIndex = 1
        shadowOf(Looper.getMainLooper()).idle()

        // timerValue is in milliseconds: 600000 / 1000 gives 600 s, which the dashboard shows as
        // 10:00.
        assertEquals(600L, addon.recipeHolder.timerValue / 1000)
        val page = feed.supportFragmentManager.findFragmentByTag("dashboard")!!.requireView()
        assertEquals("10:00", page.findViewById<TextView>(R.id.tvTimerValue).text.toString())
    }
}
