package com.zensavo.modrecipes.ui.search.recipes.ingredients.weighing

import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.weighing.WeighingActivity
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.ui.R
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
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
        val search = AppStart.search("car")
        AppStart.tap(search, text = "Carotte")
        AppStart.tap(search, R.id.btn_weighing)
        // The weighing screen weighs the ingredient the search picked.
        val weighing = AppStart.next(search, WeighingActivity::class.java)
        assertEquals("Carotte", weighing.findViewById<TextView>(com.zensavo.cookeat.R.id.tv_ingredient_name).text.toString())
        AppStart.tap(weighing, com.zensavo.cookeat.R.id.bt_validation)

        // Weighed in the scale's unit, the carrot is searched again: the French recipes that hold carrots.
        AppStart.untilShown { AppStart.recipeNames(search).toSet() == setOf("Boeuf bourguignon", "Risotto aux carottes") }
    }
}
