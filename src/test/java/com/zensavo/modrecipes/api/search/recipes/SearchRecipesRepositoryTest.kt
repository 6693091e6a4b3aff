/*
 * Filters recipe search on difficulty "25" and fetches pages 0 and 1 with a page size of 1. Each
 * page must hold one of the two matching recipes.
 */
package com.zensavo.modrecipes.api.search.recipes

import android.app.Application
import com.zensavo.modrecipes.ModRecipesTestRule
import com.zensavo.modrecipes.integration.RecipesInitializer
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi.SearchBodyType
import com.zensavo.modrecipes.api.search.body.model.FilterType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchRecipesRepositoryTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    @Test
    fun `a filtered search comes back page by page`() {
        RecipesInitializer().initialize()
        val searchApi = recipes.get<RecipesSearchApi>()
        searchApi.addFilterField(SearchBodyType.RECIPES, FilterType.DIFFICULTY, "25")
        // The body is built once and used for both pages, so both calls search with the same
        // filter.
        val body = searchApi.getSearchBody(SearchBodyType.RECIPES)
        val repository = recipes.get<SearchRecipesRepository>()

        // Page index 0 and then 1, each of size 1.
        val first = recipes.await(repository.searchRecipes(0, 1, null, false, body))
        val second = recipes.await(repository.searchRecipes(1, 1, null, false, body))

        // The selected Cookeo's published French recipes of difficulty 25, most viewed first.
        assertEquals(2, first.page.totalElements)
        // Two matches with a page size of 1 give two pages.
        assertEquals(2, first.page.totalPages)
        assertEquals(listOf("Poulet au curry"), first.recipes.map { it.title })
        // Page 1 holds the second match; the first match was on page 0.
        assertEquals(listOf("Saumon vapeur et pommes de terre"), second.recipes.map { it.title })
    }
}
