/*
 * Follows a recipe step's weighing button from the recipe detail to the weighing screen and checks
 * what the scale displays. WeighingStart.withScale is handed the list shown, and the test reads
 * its last entry as the scale's display while pressing values and keys on scale. untilBle waits
 * between steps, since each check depends on the previous exchange having landed.
 */
package com.zensavo.cookeat.recipes.uiservices

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.weighing.WeighingActivity
import com.zensavo.cookeat.weighing.WeighingStart
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A recipe step's weighing button in the app from its start (the manifest's application and launcher), the connected scale at hand. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class CktSbsWeighingButtonListenerTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a recipe step's weighing button connects the scale, which shows the weight put on it, its tare, then the next ingredient in its unit`() {
        val shown = mutableListOf<String>()
        val scale = WeighingStart.withScale(shown)
        val detail = AppStart.recipeDetail("101", "1001")
        val steps = detail.findViewById<RecyclerView>(R.id.rv_detail_steps)
        // The first step's holder may not be laid out yet, so AppStart.step can return null, hence
        // the safe calls inside the wait.
        AppStart.untilBle { AppStart.step(steps, 0)?.findViewById<View>(R.id.ib_weighing_step)?.isShown == true }
        AppStart.step(steps, 0)!!.findViewById<View>(R.id.ib_weighing_step).performClick()
        val weighing = AppStart.next(detail, WeighingActivity::class.java)
        fun text(id: Int) = weighing.findViewById<TextView>(id).text.toString()

        // Connected, the app sets the step's first ingredient (600 g of chicken) on the scale.
        AppStart.untilBle { scale.connected && shown.lastOrNull() == "0 g / 600 g" }
        // Putting 150 on the scale before the tare gives the tare a weight to cancel.
        scale.press("150")
        weighing.findViewById<View>(R.id.bt_tare).performClick()
        // After the tare, the 150 on the scale counts as zero, so the display is back to 0 g
        // against the 600 g target.
        AppStart.untilBle { shown.last() == "0 g / 600 g" }
        scale.press("750")
        // With the tare at 150, pressing 750 leaves 750 − 150 = 600 net, which the screen shows as
        // the weighed amount.
        AppStart.untilBle { text(R.id.tv_weight) == "600 g" }

        // Validated on the scale's key, the next ingredient (200 ml of cream) is weighed on top, in millilitres.
        scale.press("valid")
        AppStart.untilBle { text(R.id.tv_ingredient_name) == "Crème" && shown.last() == "600 ml / 200 ml, next ingredient" }
    }
}
