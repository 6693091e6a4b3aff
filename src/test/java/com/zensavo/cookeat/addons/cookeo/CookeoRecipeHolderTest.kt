package com.zensavo.cookeat.addons.cookeo

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.cookeo.ble.CookeoBleConnectionHolder
import com.zensavo.host.CookeoDevice
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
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
    fun `a recipe started with a Cookeo never paired pairs it through the tutorial and runs on it, its dashboard and step following the Cookeo's state`() {
        // The Cookeo at hand, never paired, the phone's Bluetooth allowed.
        val addon = AppStart.cookeoAddon()
        AppStart.withBluetooth()
        val cookeo = CookeoDevice {}

        // Started, the recipe opens the pairing tutorial over its detail, whose OK pairs the Cookeo, and the detail comes back;
        // the recipe goes over to the Cookeo, which runs it from its first step.
        val screen = AppStart.recipeDetailScreen("101", "1001")
        val detail = screen.get()
        AppStart.until { addon.recipeHolder.recipe != null }
        detail.findViewById<View>(R.id.fab_start_recipe).performClick()
        screen.pause()
        AppStart.tap(AppStart.pairingTutorial(), R.id.pairing_ok)
        screen.resume()
        // The dashboard (a dialog over the recipe) and the step it shows.
        fun dashboard() = (detail.supportFragmentManager.findFragmentByTag("dashboard") as? DialogFragment)?.view
        fun step() = dashboard()?.findViewById<TextView>(R.id.tv_dashboard_step_indicator)?.text?.toString()
        AppStart.untilBle { (addon.connectionHolder as CookeoBleConnectionHolder).bleAppliance.isRecipeStarted && step() == "1 / 4" }

        // The preparation done, the Cookeo's OK pressed and its cooking started: the dashboard shows its preheating, then the step's program.
        AppStart.step(detail.findViewById<RecyclerView>(R.id.rv_detail_steps), 0)!!.findViewById<View>(R.id.bt_sbs_next).performClick()
        cookeo.press("next")
        cookeo.press("cook 10")
        AppStart.untilBle { "Preheating" in AppStart.texts(dashboard()) && step() == "2 / 4" }
        val program = dashboard()!!.findViewById<View>(R.id.ll_appliance_operations_cookeo_program)
        AppStart.untilBle { program.visibility == View.VISIBLE && "Preheating" !in AppStart.texts(dashboard()) }
        assertEquals("Dorer", dashboard()!!.findViewById<TextView>(R.id.tv_appliance_operations_cookeo_program_title).text.toString())
        // Its time counts down the Cookeo's remaining time (10 s less what it cooked), not the step's own duration.
        val time = dashboard()!!.findViewById<TextView>(R.id.tv_appliance_operations_cookeo_program_time_value)
        AppStart.untilBle { time.text.toString() in "00:01".."00:10" }

        // Its OK pressed again, the Cookeo goes on to the next step, and the recipe with it.
        cookeo.press("next")
        AppStart.untilBle { step() == "3 / 4" }

        // Closed, the dashboard's Cookeo page leaves the event bus until it is opened again.
        DashboardManager.getInstance().closeDashBoard()
        AppStart.pass(1)
        assertFalse(EventBus.getDefault().isRegistered(addon.dashboardContainer))
    }
}
