/*
 * Asks for completions of "pou" within the domain "PRO_COO" and expects only "Poulet".
 */
package com.zensavo.modrecipes.api.search.ingredients

import android.app.Application
import com.zensavo.modrecipes.ModRecipesTestRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchIngredientsRepositoryTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    @Test
    fun `typed letters complete to the ingredients of the domain's recipes`() {
        // The domain set holds only the rule's appliance's domain.
        val completion = recipes.await(recipes.get<SearchIngredientsRepository>()
                .searchIngredientAutoComplete("pou", setOf("PRO_COO")))

        // Compares the values of the ingredient completion map, taken in order.
        assertEquals(listOf("Poulet"), completion.fieldFilters.ingredientFieldValues.values.toList())
    }
}
