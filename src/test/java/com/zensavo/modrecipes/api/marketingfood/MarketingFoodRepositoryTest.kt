/*
 * Loads every marketing food, then filters by the prefix "pou". It expects twelve foods in all and
 * only "Poulet" among the filtered ones.
 */
package com.zensavo.modrecipes.api.marketingfood

import android.app.Application
import com.zensavo.modrecipes.ModRecipesTestRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketingFoodRepositoryTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    @Test
    fun `the market's foods come from the back end and filter on a word's start`() {
        val repository = recipes.get<MarketingFoodRepository>()

        val all = recipes.await(repository.getAllIngredients())
        // The filtered result is nullable; !! fails the test at once if it is absent.
        val filtered = recipes.await(repository.getFilteredIngredients("pou"))!!

        assertEquals(12, all.size)
        assertEquals(listOf("Poulet"), filtered.map { it.name })
    }
}
