package com.zensavo.modrecipes.api.marketingfood

import android.app.Application
import com.zensavo.modrecipes.ModRecipesTestRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.integration.feature.MARKETING_FOOD_STUB_FEATURE_KEY
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketingFoodRepositoryTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    @Test
    fun `the market's foods come from the back end and filter on a word's start`() {
        val repository = recipes.get<MarketingFoodRepository>()

        val all = recipes.await(repository.getAllIngredients())
        val filtered = recipes.await(repository.getFilteredIngredients("pou"))!!

        assertEquals(12, all.size)
        assertEquals(listOf("Poulet"), filtered.map { it.name })
    }

    @Test
    fun `with the stub flag on, the foods come from the stub`() {
        recipes.get<FeatureFlagService>().enableFeature(MARKETING_FOOD_STUB_FEATURE_KEY)

        val all = recipes.await(recipes.get<MarketingFoodRepository>().getAllIngredients())

        assertTrue(all.isNotEmpty())
        assertTrue(recipes.requests.isEmpty())
    }
}
