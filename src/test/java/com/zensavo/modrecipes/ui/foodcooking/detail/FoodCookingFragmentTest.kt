/*
 * Runs the whole app from its start against the AppStart backend and adds a user appliance through
 * ApplianceSelectionApi. It then searches "frites" and follows the food-cooking link to the first
 * cooking mode and on to its recipe detail. Each screen is reached through AppStart.next from the
 * screen before it, so the order of taps is the navigation path. The backend is a class rule and
 * is shared by every test in the class.
 */
package com.zensavo.modrecipes.ui.foodcooking.detail

import android.widget.LinearLayout
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.ui.R
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A food's cooking modes, found by the recipe search, in the app from its start (the manifest's application and launcher). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class FoodCookingFragmentTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a food cooking mode found by the search opens its recipe`() {
        AppStart.launch()
        AppStart.untilLocaleReady()
        // The user's air fryer, whose recipes hold the home-made fries' cooking.
        val koin = GlobalContext.get().koin
        // test() subscribes at once, and the returned observer is polled below through
        // isTerminated.
        val added = koin.get<ApplianceSelectionApi>().addUserAppliance(UserAppliance("APPLIANCE_1070")).test()
        // The search starts only after the add has ended and the gateway lists an appliance of
        // domain PRO_ACT, so it never runs before the appliance is selected.
        AppStart.until { added.isTerminated && koin.get<RecipesGateway>().selectedAppliances.value.orEmpty().any { it.domain == "PRO_ACT" } }
        val search = AppStart.search("frites")
        AppStart.tap(search, R.id.tv_recipe_food_cooking_name)
        val cooking = AppStart.next(search, FoodCookingActivity::class.java)
        val modes = cooking.findViewById<LinearLayout>(R.id.ll_food_cooking_results)
        // Rows are added to ll_food_cooking_results after setup, so the click waits for at least
        // one row.
        AppStart.untilShown { modes.childCount > 0 }

        modes.getChildAt(0).performClick()

        val recipe = AppStart.next(cooking, CktRecipeDetailActivity::class.java)
        AppStart.untilShown { AppStart.texts(recipe.window.decorView).contains("Frites maison") }
    }
}
