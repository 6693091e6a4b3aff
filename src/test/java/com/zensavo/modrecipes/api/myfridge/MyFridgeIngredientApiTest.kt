/*
 * Saves two selected ingredients, deletes one, and reads the rest back as marketing foods. Only
 * "MF_CHICKEN" remains, and it reads back as "Poulet".
 */
package com.zensavo.modrecipes.api.myfridge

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
class MyFridgeIngredientApiTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    @Test
    fun `the ingredients picked are kept and read back as marketing foods`() {
        val api = recipes.get<MyFridgeIngredientApi>()

        recipes.await(api.saveSelectedIngredients(listOf("MF_RICE", "MF_CHICKEN")))
        // Deleting "MF_RICE" leaves a single selection, so the read below must return one food.
        recipes.await(api.deleteSelectedIngredient("MF_RICE"))
        val selected = recipes.await(api.getSelectedMarketingFoods())!!

        assertEquals(listOf("Poulet"), selected.map { it.name })
        // The rule's after() never calls this API, so the test clears its own selection.
        recipes.await(api.deleteAllData())
    }
}
