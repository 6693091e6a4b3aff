/*
 * Checks that the search home, built on its own under Robolectric with RecipesUiTestRule and a
 * plain Application, finishes only on the second back press.
 */
package com.zensavo.cookeat.search

import android.app.Application
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CktSearchHomeActivityTest {

    /**
     * A per-test rule, so each test gets its own RecipesUiTestRule setup before the activity is
     * built.
     */
    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `back leaves the app's search home only when pressed twice`() {
        val home = Robolectric.buildActivity(CktSearchHomeActivity::class.java).setup().get()

        home.onBackPressed()
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
