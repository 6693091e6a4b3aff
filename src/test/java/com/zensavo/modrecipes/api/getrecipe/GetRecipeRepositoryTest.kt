/*
 * Checks GetRecipeRepository's caching. The first getRecipe reaches the back end; the second runs
 * after the server is stopped, so it can only be answered from the cache. The requests log
 * confirms exactly one GET.
 */
package com.zensavo.modrecipes.api.getrecipe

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
class GetRecipeRepositoryTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    @Test
    fun `a recipe is fetched once, then read from the cache`() {
        val repository = recipes.get<GetRecipeRepository>()

        val fetched = recipes.await(repository.getRecipe("101", "APPLIANCE_GROUP_15"))
        // With the server down, a second network call would fail, so a successful read just below
        // shows the cache answered it.
        recipes.server.stop()
        val cached = recipes.await(repository.getRecipe("101", "APPLIANCE_GROUP_15"))

        assertEquals("Poulet au curry", fetched.title)
        assertEquals("101", fetched.functionalId)
        // Exactly one request, whose path carries the environment's "PRO" segment and the recipe
        // id "101".
        assertEquals(listOf("GET /common-api/v3/recipes/PRO/101/"), recipes.requests)
        assertEquals(fetched.title, cached.title)
        assertEquals(4, cached.steps.size)
        // steps[1] is the recipe's second step. The !! fails the test if that step has no program.
        assertEquals("PROGRAM_200159", cached.steps[1].getFirstProgram()!!.key)
        assertEquals(4, cached.ingredients.size)
        assertEquals("APPLIANCE_GROUP_15", cached.firstApplianceGroupKey)
    }
}
