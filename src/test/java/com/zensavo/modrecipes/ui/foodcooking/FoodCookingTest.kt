/*
 * Drives the food-cooking flow from list to detail under Robolectric. The list activity is built
 * after the rule's cookeo fields are set, so it is created with them. Its first row is checked and
 * clicked, and the intent that click starts is replayed into FoodCookingActivity. Both screens
 * fill after setup, so every assertion first waits on ui.waitFor.
 */
package com.zensavo.modrecipes.ui.foodcooking

import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.foodcooking.detail.FoodCookingActivity
import com.zensavo.modrecipes.ui.foodcooking.list.FoodCookingListActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FoodCookingTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `a food picked in food cooking shows how to cook it`() {
        // An air fryer is the selected appliance.
        ui.cookeo.apply {
            domain = "PRO_ACT"
            groupId = "APPLIANCE_GROUP_30"
        }
        val list = Robolectric.buildActivity(FoodCookingListActivity::class.java).setup().get()
        val foods = list.findViewById<RecyclerView>(R.id.rv_image_cell_list)
        // findViewHolderForAdapterPosition returns null until the adapter has bound row 0, so the
        // row is read only after this wait.
        ui.waitFor { foods.findViewHolderForAdapterPosition(0) != null }
        val food = foods.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Frites maison", food.findViewById<TextView>(R.id.tv_image_cell_title).text.toString())
        food.performClick()

        // The intent is taken from the list's shadow, so the detail opens with whatever extras the
        // click put on it rather than a hand-made intent.
        val cooking = Robolectric.buildActivity(FoodCookingActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val results = cooking.findViewById<LinearLayout>(R.id.ll_food_cooking_results)
        ui.waitFor { results.childCount > 0 }
        val result = results.getChildAt(0)
        assertEquals("Friture à l'air", result.findViewById<TextView>(R.id.tv_food_cooking_result_mode).text.toString())
        assertEquals("45 min", result.findViewById<TextView>(R.id.tv_food_cooking_result_time).text.toString())
        // substringBeforeLast drops the last " • " segment, so only the first three parts of the
        // summary are compared. With no " • " in the text, the whole string is kept and cannot
        // equal the expected value.
        assertEquals("Frais • En bâtonnets • Croustillant", result.findViewById<TextView>(R.id.tv_food_cooking_result_summary).text.toString()
            .substringBeforeLast(" • "))
    }
}
