package com.zensavo.cookeat.search

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.searchhistory.SearchHistoryRepository
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CktSearchHomeActivityTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `the app's search home opens the recipe search of a last search`() {
        ui.get<SearchHistoryRepository>().addSearchHistoryEntry("curry", RecipesSearchBody())

        val home = Robolectric.buildActivity(CktSearchHomeActivity::class.java).setup().get()
        val lastSearches = home.findViewById<RecyclerView>(R.id.rv_search_home_last_searches)
        ui.waitFor { lastSearches.findViewHolderForAdapterPosition(0) != null }
        lastSearches.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val search = shadowOf(home).nextStartedActivity
        assertEquals("/recipes", search.data!!.path)
    }

    @Test
    fun `back leaves the app's search home only when pressed twice`() {
        val home = Robolectric.buildActivity(CktSearchHomeActivity::class.java).setup().get()

        home.onBackPressed()
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
