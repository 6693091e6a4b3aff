/*
 * Checks, from app start, the whole weighing path from the search. Picking an ingredient and
 * tapping the weighing button opens the weighing activity for that ingredient. A weight pressed on
 * the scale device reaches that screen, and validating it puts the weighed amount back into the
 * search's selection, which then narrows the recipes listed. The scale's displayed lines are
 * collected in a list, so the test can wait on what the device shows, including turning off after
 * validation.
 */
package com.zensavo.cookeat.weighing

import android.view.View
import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search's weighing on the connected scale (the kitchen scale's stand-in), from the app's start (the manifest's application and launcher). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class WeighingActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `the search's weighing button weighs the picked ingredient on the scale, and the search takes its weight`() {
        val shown = mutableListOf<String>()
        val scale = WeighingStart.withScale(shown)
        val search = AppStart.search("pou")
        AppStart.tap(search, text = "Poulet")
        AppStart.tap(search, com.zensavo.modrecipes.ui.R.id.btn_weighing)
        val weighing = AppStart.next(search, WeighingActivity::class.java)
        assertEquals("Poulet", weighing.findViewById<TextView>(R.id.tv_ingredient_name).text.toString())

        // Waits until the scale has connected and shows its zeroed reading before any weight is
        // pressed.
        AppStart.untilBle { scale.connected && shown.lastOrNull() == "0 g" }
        scale.press("650")
        AppStart.untilBle { weighing.findViewById<TextView>(R.id.tv_weight).text.toString() == "650 g" }
        weighing.findViewById<View>(R.id.bt_validation).performClick()

        // Enough chicken for the chicken curry (600 g); the scale turned off once weighed.
        val selected = search.findViewById<View>(com.zensavo.modrecipes.ui.R.id.rl_recipes_ingredient_selected)
        AppStart.untilBle { AppStart.texts(selected).contains("Poulet (650 g)") && AppStart.recipeNames(search) == listOf("Poulet au curry") && shown.last() == "off" }
    }
}
