/*
 * Reads unit "UNIT_27" and checks its abbreviation and plural name in the French locale the rule
 * sets up.
 */
package com.zensavo.modrecipes.api.measureunit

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
class UnitRepositoryTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    @Test
    fun `a unit is read in the market's language`() {
        // !! fails the test if the unit cannot be found.
        val unit = recipes.await(recipes.get<UnitRepository>().getUnit("UNIT_27"))!!

        assertEquals("g", unit.abbreviation)
        assertEquals("grammes", unit.pluralName)
    }
}
