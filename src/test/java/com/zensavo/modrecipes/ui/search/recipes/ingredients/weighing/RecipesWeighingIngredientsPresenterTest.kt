package com.zensavo.modrecipes.ui.search.recipes.ingredients.weighing

import android.app.Activity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.recipes.CktRecipesActivity
import com.zensavo.cookeat.weighing.WeighingActivity
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The recipe search by weighed ingredients, in the app from its start (the manifest's application and launcher). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class RecipesWeighingIngredientsPresenterTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `an ingredient picked in the search and weighed finds its recipes`() {
        AppStart.launch()
        AppStart.untilLocaleReady()
        // The search offers weighing to a user with a kitchen scale, as the start finds one among the owned kitchenware.
        GlobalContext.get().koin.get<RecipesApi>().setWeighingAvailable(true)
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigationManager.getInstance().goTo(launcher, RecipeNavigationDictionary.RecipesPath.TAG,
            NavigationParameter(RecipeNavigationDictionary.RecipesPath.EXTRA_REQUEST_SEARCH_FOCUS, true))
        val search = AppStart.next(launcher, CktRecipesActivity::class.java)
        search.findViewById<EditText>(com.arlib.floatingsearchview.R.id.search_bar_text).apply {
            requestFocus()
            setText("car")
        }
        AppStart.tap(search, text = "Carotte")
        AppStart.tap(search, R.id.btn_weighing)
        val weighing = AppStart.next(search, WeighingActivity::class.java)
        AppStart.tap(weighing, com.zensavo.cookeat.R.id.bt_validation)

        // Weighed in the scale's unit, the carrot is searched again: the French recipes that hold carrots.
        AppStart.untilShown { shown(search).toSet() == setOf("Boeuf bourguignon", "Risotto aux carottes") }
    }

    private fun shown(results: CktRecipesActivity): List<String> {
        val list = results.findViewById<ViewGroup>(R.id.frv_home)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_card_view_recipe_name)?.text?.toString() }
    }
}
