/*
 * Opens the cooking-preferences screen from a deep link that carries doneness names and a step id,
 * then drives its wheel, validate button and list against the CookingPreferencesManager singleton.
 * The first test picks the middle section by touch, saves it for STEP_7 and removes it again from
 * the list. The second pre-saves six preferences for STEP_8 and checks that the add button is
 * hidden. The touch helper sends raw MotionEvents stamped with the current uptime.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.view

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.UserCookingPreference
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.BakingTimesType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CookingPreferencesActivityTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `a doneness chosen on the wheel is handed to the step, and removed from the list`() {
        // Repeating EXTRA_COOKING_PREFERENCE_NAMES passes three names, and %20 decodes to a space,
        // so the second name is A point.
        val uri = Uri.parse("cookeat://app/cooking_preferences?EXTRA_COOKING_PREFERENCE_NAMES=Saignant" +
                "&EXTRA_COOKING_PREFERENCE_NAMES=A%20point&EXTRA_COOKING_PREFERENCE_NAMES=Bien%20cuit&EXTRA_STEP_ID=STEP_7")
        val screen = Robolectric.buildActivity(CookingPreferencesActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val validate = screen.findViewById<Button>(R.id.bt_anchor)
        // Polled until the validate button shows its select label. Only then are the empty-state
        // text and the wheel checked.
        ui.waitFor { validate.text == screen.getString(R.string.recipes_cookingpreferences_add_button_select) }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_cooking_no_preferences).visibility)

        // The wheel turned to its top, half way: the second section.
        val ring = screen.findViewById<View>(R.id.main_widget)
        // Pressing at the ring's top centre, at y 1, and holding for a second before release
        // selects the section under the touch.
        touch(ring, MotionEvent.ACTION_DOWN, ring.width / 2f, 1f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch(ring, MotionEvent.ACTION_UP, ring.width / 2f, 1f)
        assertEquals("A point", screen.findViewById<TextView>(R.id.tv_wheel_progress).text.toString())

        validate.performClick()
        val manager = CookingPreferencesManager.getInstance()
        val chosen = manager.fetchCookingPreferences("STEP_7").single()
        // Of the three names, the middle one is saved as type T2 at 50 percent of the wheel.
        assertEquals(Triple("A point", BakingTimesType.T2, 50), Triple(chosen.name, chosen.type, chosen.percentInPreferencesWheel))
        // After a save, the button returns to its add label.
        assertEquals(screen.getString(R.string.recipes_cookingpreferences_add_button_add), validate.text)

        val list = screen.findViewById<RecyclerView>(R.id.rv_cooking_preferences_list)
        // Row 0 exists only once the list is laid out, hence the wait.
        ui.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("A point", row.findViewById<TextView>(R.id.tv_cooking_preference_title).text.toString())
        row.findViewById<View>(R.id.iv_cooking_preference_remove).performClick()
        assertEquals(0, manager.fetchCookingPreferences("STEP_7").size)
    }

    @Test
    fun `six preferences fill the wheel and no more can be added`() {
        // Six preferences at 5 to 30 percent, all for STEP_8, are saved before the screen opens.
        CookingPreferencesManager.getInstance().saveCookingPreferences("STEP_8",
                (1..6).map { UserCookingPreference("Saignant", BakingTimesType.T1, it * 5) })
        val uri = Uri.parse("cookeat://app/cooking_preferences?EXTRA_COOKING_PREFERENCE_NAMES=Saignant&EXTRA_STEP_ID=STEP_8")
        val screen = Robolectric.buildActivity(CookingPreferencesActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_cooking_preferences_list)
        ui.waitFor { list.adapter!!.itemCount == 6 }

        // With six saved, the validate button is hidden, not disabled.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.bt_anchor).visibility)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // The down time and the event time are both now, with a meta state of 0.
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }
}
