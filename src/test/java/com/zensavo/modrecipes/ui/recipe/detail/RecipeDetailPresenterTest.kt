/*
 * Launches the whole app, takes ownership of a Cookeo, then opens the recipe detail screen from a
 * VIEW intent whose link names variant 101 and step index 0. It checks that the Cookeo add-on ends
 * up holding recipe 101, started, on step 0. The add-on is read from Koin only after the test has
 * waited for it to appear among the start-up add-ons, so single never runs on an empty list.
 */
package com.zensavo.modrecipes.ui.recipe.detail

import android.content.Intent
import android.net.Uri
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.addons.cookeo.CookeoAddon
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A step timer's notification link (TimerNotificationInterfaceImpl's, zero-based) reopens the recipe started on that step. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class RecipeDetailPresenterTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a notification's link to the first step starts the recipe on it`() {
        AppStart.launch()
        AppStart.untilLocaleReady()
        AppStart.ownCookeo()
        val addons = GlobalContext.get().koin.get<AddonManager>()
        AppStart.until { addons.startUpAddons.any { it is CookeoAddon } }
        val addon = addons.startUpAddons.single { it is CookeoAddon }
        val uri = Uri.parse("cookeat://app/ckt_recipe_detail?variantId=101&EXTRA_CURRENT_STEP_INDEX=0&EXTRA_DOMAIN=PRO_COO")
        Robolectric.buildActivity(CktRecipeDetailActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup()
        // Polled, so the recipe and the started flag may be set after setup returns.
        AppStart.until { addon.recipeHolder.recipe != null && addon.isRecipeStarted }
        assertEquals("101" to 0, addon.recipeHolder.recipe.functionalId to addon.stepIndex)
    }
}
