package com.zensavo.cookeat.addons.cookeo

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.cookeo.ble.CookeoBleConnectionHolder
import com.zensavo.host.CookeoDevice
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class CookeoRecipeHolderTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a recipe started with the Cookeo connected runs on it, its dashboard and step following the Cookeo's state`() {
        // The Cookeo paired before and at hand, the phone's Bluetooth on: the app connects to it.
        val addon = AppStart.cookeoAddon()
        AppStart.withBluetooth(pairedBefore = addon.domain)
        val cookeo = CookeoDevice {}
        GlobalContext.get().koin.get<AddonManager>().recoverConnection()
        AppStart.untilBle { addon.connectionHolder!!.isApplianceConnected() }

        // Started, the recipe goes over to the Cookeo, which runs it from its first step.
        val detail = AppStart.recipeDetail("101", "1001")
        AppStart.until { addon.recipeHolder.recipe != null }
        detail.findViewById<View>(R.id.fab_start_recipe).performClick()
        // The dashboard (a dialog over the recipe) and the step it shows.
        fun dashboard() = (detail.supportFragmentManager.findFragmentByTag("dashboard") as? DialogFragment)?.view
        fun step() = dashboard()?.findViewById<TextView>(R.id.tv_dashboard_step_indicator)?.text?.toString()
        val appliance = (addon.connectionHolder as CookeoBleConnectionHolder).bleAppliance
        AppStart.untilBle { appliance.isRecipeStarted && step() == "1 / 4" }

        // The preparation done, the Cookeo's OK pressed and its cooking started: the dashboard shows its preheating, then the step's program.
        AppStart.step(detail.findViewById<RecyclerView>(R.id.rv_detail_steps), 0)!!.findViewById<View>(R.id.bt_sbs_next).performClick()
        cookeo.press("next")
        cookeo.press("cook 10")
        AppStart.untilBle { "Preheating" in AppStart.texts(dashboard()) && step() == "2 / 4" }
        val program = dashboard()!!.findViewById<View>(R.id.ll_appliance_operations_cookeo_program)
        AppStart.untilBle { program.visibility == View.VISIBLE && "Preheating" !in AppStart.texts(dashboard()) }
        assertEquals("Dorer", dashboard()!!.findViewById<TextView>(R.id.tv_appliance_operations_cookeo_program_title).text.toString())

        // Its OK pressed again, the Cookeo goes on to the next step, and the recipe with it.
        cookeo.press("next")
        AppStart.untilBle { step() == "3 / 4" }
        assertEquals(2, addon.stepIndex)
    }
}
