/*
 * Follows a Wi-Fi Cookeo over IoT, using a local IoT platform and a simulated appliance that was
 * paired before. After signing in, the Cookeo add-on connects. A recipe started from its detail is
 * reported by the appliance and opens the dashboard. The appliance's commands then move the
 * recipe's step, show preheating through the progress bar, and set the cooking state read from the
 * add-on's appliance. The last part covers programs started with no recipe, and stops the
 * appliance before the platform.
 */
package com.zensavo.cookeat.addons.cookeo.iot

import android.view.View
import android.widget.ProgressBar
import com.amazonaws.mobileconnectors.iot.LocalAppliance
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.cookeo.CookeoAddon
import com.zensavo.cookeat.addons.cookeo.CookeoAppliance
import com.zensavo.modiot.LocalIotPlatform
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import com.zensavo.moduser.ShadowCrypto
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The British market, where the Wi-Fi multicooker is sold; Conceal's native cipher, which keeps the account's tokens, on the JDK.
@Config(qualifiers = "en-rGB", shadows = [ShadowCrypto::class])
class CookeoIotConnectionHolderTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a paired Wi-Fi Cookeo is followed from the start, its recipe's steps, its heating up on the dashboard, its programs read`() {
        // The IoT platform and, on the MQTT endpoint of assets/domain.json, the account's Cookeo, paired before.
        val platform = LocalIotPlatform("127.0.0.1")
        val appliance = LocalAppliance.paired("127.0.0.1", "MULTICOOKER_WIFI", "C1") { }
        // Signed in, the Cookeo's add-on takes its Wi-Fi branch (its IoT pairing classification) and connects.
        AppStart.signInWithIotProduct(backend, "GS_GB", "APPLIANCE_1055", "MULTICOOKER_WIFI", "C1")
        // single fails the test unless exactly one Cookeo add-on started.
        val cookeo = GlobalContext.get().koin.get<AddonManager>().startUpAddons.single { it is CookeoAddon }
        // A lambda, so every call reads the current cooking state.
        val state = { (cookeo.appliance as CookeoIotAddonAppliance).cookingState }

        // A Cookeo recipe sent to it from its detail: the appliance reports it, and its dashboard opens.
        val detail = AppStart.recipeDetail("201", "2001")
        AppStart.untilShown { detail.findViewById<View>(R.id.fab_start_recipe)?.isShown == true }
        detail.findViewById<View>(R.id.fab_start_recipe).performClick()
        // Both the holder's recipe and the open dashboard are needed before the appliance is
        // driven.
        AppStart.untilShown { cookeo.recipeHolder.recipe?.functionalId == "201" && DashboardManager.getInstance().isDashboardOpened }
        // The fragment is looked up again at each call, so a dashboard that was rebuilt is still
        // found.
        val panel = { detail.supportFragmentManager.findFragmentByTag("dashboard")?.view }
        val dashboard = { AppStart.texts(panel()) }

        // It runs the recipe's browning step (the second): the recipe follows it, and its heating up is drawn by the
        // progression widget until it cooks, a cooking step: its program shown.
        appliance.press("start 300 PROGRAM_200159 2 COOKING")
        AppStart.untilShown { cookeo.recipeHolder.stepIndex == 1 && dashboard().contains("Preheating") }
        val progress = panel()!!.findViewById<ProgressBar>(R.id.pb_pressure_progress)
        // The bar must visibly fill to at least 50 before cooking hides it.
        AppStart.untilShown { progress.isShown && progress.progress >= 50 }
        AppStart.untilShown { !progress.isShown && dashboard().contains("Browning") }
        assertEquals(CookeoAppliance.CookingState.COOKING, state())

        // Stopped, then programs started on its panel, with no step: the dashboard shows each, its state read from it.
        appliance.press("stop")
        // Stopping ends the recipe in the holder before programs are started with no recipe.
        AppStart.untilShown { !cookeo.recipeHolder.isRecipeStarted }
        appliance.press("start 600 PROGRAM_200067")
        // A program started with 600 seconds shows a remaining time.
        AppStart.untilShown { dashboard().containsAll(listOf("Cooking under pressure", "remaining")) }
        assertEquals(CookeoAppliance.CookingState.COOKING, state())
        appliance.press("start 0 PROGRAM_200159")
        // The same browning program started with 0 shows an elapsed time, and its state reads as
        // BROWNING.
        AppStart.untilShown { dashboard().containsAll(listOf("Browning, medium", "elapsed")) }
        assertEquals(CookeoAppliance.CookingState.BROWNING, state())
        // The appliance stops before the platform it connects to.
        appliance.stop()
        platform.stop()
    }
}
