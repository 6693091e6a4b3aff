/*
 * Runs the module's initializer, adds a yield filter of 2, builds the recipes search body, and
 * searches page 0 with 10 results. It checks that the yield is stored and that the recipe serving
 * 2 comes first.
 */
package com.zensavo.modrecipes.api.search.body

import android.app.Application
import com.zensavo.modrecipes.ModRecipesTestRule
import com.zensavo.modrecipes.integration.RecipesInitializer
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi.SearchBodyType
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository
import com.zensavo.modrecipes.api.yieldvalue.YieldValueRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecipesSearchApiTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    @Test
    fun `the yield chosen is kept and its recipes come first`() {
        // The initializer runs before RecipesSearchApi is resolved, as in RecipesUiTestRule.
        RecipesInitializer().initialize()
        val searchApi = recipes.get<RecipesSearchApi>()

        // The filter is given as the float 2f, and the assertion below compares it with that same
        // float.
        searchApi.addFilterYield(2f)
        val found = recipes.await(recipes.get<SearchRecipesRepository>()
                .searchRecipes(0, 10, null, false, searchApi.getSearchBody(SearchBodyType.RECIPES)))

        // The chosen yield is read back from YieldValueRepository, not from the search API.
        assertEquals(2f, recipes.get<YieldValueRepository>().getYieldValueSelected())
        // Serves 2, though the least viewed of the Cookeo's recipes.
        assertEquals("Saumon vapeur et pommes de terre", found.recipes.first().title)
        // Three results, all on page 0 with a page size of 10.
        assertEquals(3, found.recipes.size)
    }
}
