package com.zensavo.modrecipes.ui.search.recipes

import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.recipes.CktRecipesActivity
import com.zensavo.cookeat.search.CktSearchHomeActivity
import com.zensavo.modrecipes.ui.R
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The recipe search's typed text, in the app from its start (the manifest's application and launcher). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class SearchRecipesFragmentTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a text typed in the search home's field shows the recipes that match it`() {
        val feed = AppStart.toInspiration()
        AppStart.tap(feed, text = "Search")
        val home = AppStart.next(feed, CktSearchHomeActivity::class.java)
        AppStart.tap(home, R.id.tv_search_home_search)
        val results = AppStart.type(AppStart.next(home, CktRecipesActivity::class.java), "poulet")

        // The Cookeo's French recipes, of which only the chicken curry is a chicken's.
        AppStart.untilShown { AppStart.recipeNames(results) == listOf("Poulet au curry") }
    }
}
