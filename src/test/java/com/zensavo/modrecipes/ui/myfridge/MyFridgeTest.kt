/*
 * Drives the fridge flow across three activities that Robolectric builds one after another. The
 * summary starts the marketing-food picker for a result, the picker's result intent is handed back
 * to the summary, and the summary's recipes button starts the recipes list, whose fragment is then
 * read. Each screen is built from the intent that the previous one started, so the intent taken
 * from the shadow is the only link between them. Two more tests hand a filters link to the list,
 * once when it is created and once as a new intent to an open list.
 */
package com.zensavo.modrecipes.ui.myfridge

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.marketingfood.MarketingFoodSelectionActivity
import com.zensavo.modrecipes.ui.myfridge.recipeslist.MyFridgeRecipesListActivity
import com.zensavo.modrecipes.ui.myfridge.summary.MyFridgeSummaryActivity
import com.zensavo.modrecipes.ui.recipes.RecipesFragment
import com.zensavo.modrecipes.ui.recipes.adapter.model.RecipeAdapterModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyFridgeTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `marketing foods picked in the fridge find the recipes that hold them`() {
        val summary = Robolectric.buildActivity(MyFridgeSummaryActivity::class.java).setup().get()
        val ingredients = summary.findViewById<RecyclerView>(R.id.rvSelectedIngredients)
        // The adapter fills asynchronously, so the first row's holder exists only once the wait
        // sees it bound.
        ui.waitFor { ingredients.findViewHolderForAdapterPosition(0) != null }
        ingredients.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // peek leaves the started intent queued for the next line to take, so this only waits
        // until the click's start has arrived.
        ui.waitFor { shadowOf(summary).peekNextStartedActivityForResult() != null }
        // The request intent is kept because receiveResult needs it to match the summary's pending
        // request.
        val pick = shadowOf(summary).nextStartedActivityForResult.intent

        val selection = Robolectric.buildActivity(MarketingFoodSelectionActivity::class.java, Intent(pick)).setup().get()
        val foods = selection.findViewById<RecyclerView>(R.id.rvMarketingFood)
        ui.waitFor { (foods.adapter?.itemCount ?: 0) > 0 }
        // row scrolls until the food's row is bound, since rows off screen have no view holder to
        // click.
        row(foods, "Poulet").performClick()
        row(foods, "Riz").performClick()
        selection.findViewById<Button>(R.id.btValidateSelection).performClick()
        val picked = shadowOf(selection).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(selection).resultCode)
        // The ids are sorted so that only the picked set is checked, not the order of selection.
        assertEquals(listOf("MF_CHICKEN", "MF_RICE"), picked.getStringArrayListExtra("SELECTED_INGREDIENTS")!!.sorted())

        // The picker's result goes back through the same request the summary started, as the
        // system would deliver it.
        shadowOf(summary).receiveResult(pick, Activity.RESULT_OK, picked)
        val seeRecipes = summary.findViewById<Button>(R.id.btShowRecipe)
        // The button is awaited both enabled and relabelled, because the summary handles the
        // result asynchronously.
        ui.waitFor { seeRecipes.isEnabled && seeRecipes.text.startsWith("See") }
        seeRecipes.performClick()

        // The summary may have started other activities first, so the queue is drained up to the
        // list's path. The sequence ends at null, so first throws if no such start was queued.
        val recipesList = generateSequence { shadowOf(summary).nextStartedActivity }.first { it.data?.path == "/my_fridge_recipes_list" }
        val list = Robolectric.buildActivity(MyFridgeRecipesListActivity::class.java, recipesList).setup().get()
        val recipes = list.supportFragmentManager.findFragmentByTag(RecipesFragment.TAG) as RecipesFragment<*>
        ui.waitFor { recipes.hasContent() }
        // Only RecipeAdapterModel items carry a recipe, so other adapter items are dropped before
        // the titles are read.
        val titles = recipes.recipesAdapter!!.items.filterIsInstance<RecipeAdapterModel>().map { it.recipe!!.title }
        // The titles are the failure message, so a failing run shows what the list held.
        assertTrue(titles.toString(), "Poulet au curry" in titles)
    }

    @Test
    fun `a filters link opens the filters with the query it carries`() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("cookeat://app/recipes_filters?EXTRA_QUERY=curry"))
        val list = Robolectric.buildActivity(MyFridgeRecipesListActivity::class.java, link).setup().get()
        // Creating the list with this link starts the filters at once, and the link's EXTRA_QUERY
        // is carried on to them.
        val filters = shadowOf(list).nextStartedActivity.data!!
        assertEquals("/search_recipes_filters", filters.path)
        assertEquals("curry", filters.getQueryParameter("EXTRA_QUERY"))
    }

    @Test
    fun `a filters link handed to the open list opens the filters`() {
        val open = Intent(Intent.ACTION_VIEW, Uri.parse("cookeat://app/my_fridge_recipes_list"))
        val list = Robolectric.buildActivity(MyFridgeRecipesListActivity::class.java, open).setup()
        // As the system does, the list is paused before the new intent and resumed after it.
        list.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("cookeat://app/recipes_filters"))).resume()
        // The safe calls turn a missing start into a failed assertion on null instead of a
        // NullPointerException.
        assertEquals("/search_recipes_filters", shadowOf(list.get()).nextStartedActivity?.data?.path)
    }

    /** Scrolls the list to the row of a food. */
    private fun row(list: RecyclerView, name: String): TextView {
        // Each position is scrolled into view and the main looper idled, so that layout binds that
        // row before its holder is read.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            // Rows that are not a TextView give null here and are passed over.
            val view = list.findViewHolderForAdapterPosition(position)?.itemView as? TextView
            if (view?.text?.toString() == name) return view
        }
        // Reaching the end without a match fails the test with the food's name.
        throw AssertionError("no row $name")
    }
}
