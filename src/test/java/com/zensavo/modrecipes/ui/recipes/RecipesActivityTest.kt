package com.zensavo.modrecipes.ui.recipes

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.recipes.CktRecipesActivity
import com.zensavo.cookeat.search.CktSearchHomeActivity
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.SearchRecipesFiltersActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The recipe search's results and their filters, in the app from its start (the manifest's application and launcher). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR-h800dp")
class RecipesActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `the results shown again after the filters changed are the filtered ones`() {
        val feed = AppStart.toInspiration()
        AppStart.tap(feed, text = "Search")
        val home = AppStart.next(feed, CktSearchHomeActivity::class.java)
        AppStart.tap(home, R.id.bt_search_home_all_recipes)
        AppStart.untilShown { AppStart.started(home) != null }
        val screen = Robolectric.buildActivity(CktRecipesActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val results = screen.get()
        AppStart.untilShown { AppStart.recipeNames(results).size == 3 }

        // The filters' screen covers the results, which stop meanwhile, as the system stops them.
        AppStart.tap(results, R.id.tvHeaderRecipesFilterCount)
        screen.pause()
        val filters = AppStart.next(results, SearchRecipesFiltersActivity::class.java)
        screen.stop()
        val container = filters.findViewById<View>(R.id.llFragmentSearchFilterContainer)
        AppStart.untilShown { container.findViewWithTag<View>("25") != null }
        container.findViewWithTag<View>("25").performClick()
        AppStart.tap(filters, R.id.btSeeRecipes)
        screen.restart().resume()

        // The easy ones: the chicken curry and the steamed salmon.
        AppStart.untilShown { AppStart.recipeNames(results) == listOf("Poulet au curry", "Saumon vapeur et pommes de terre") }
        assertEquals("1 filter", results.findViewById<TextView>(R.id.tvHeaderRecipesFilterCount).text.toString())

        // A filters link handed to the open results (paused and resumed around it, as the system does) opens the filters.
        screen.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("cookeat://app/recipes_filters"))).resume()
        assertEquals("/search_recipes_filters", shadowOf(results).nextStartedActivity?.data?.path)
    }
}
