/*
 * Exercises the search home and the recipe search together. The home starts the recipes activity,
 * whose typed text is searched after a pause in typing, and opening one of its results writes the
 * search to the history, which the home lists once resumed. Another test checks that the analytics
 * event for typed text waits out the typing and keeps only the last text, read from the events
 * recorded by the rule. The last test checks that the last-searches adapter replaces its
 * placeholder row. Helpers read the names of the laid-out results, the first last-search title,
 * and the history through its callback.
 */
package com.zensavo.modrecipes.ui.search.home

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arlib.floatingsearchview.FloatingSearchView
import com.zensavo.modrecipes.api.searchhistory.SearchHistoryRepository
import com.zensavo.modrecipes.api.searchhistory.model.sharedmodel.SearchHistory
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.analytics.events.search.RecipeSearchEvent
import com.zensavo.modrecipes.ui.recipes.RecipesActivity
import com.zensavo.modrecipes.ui.search.home.adapter.history.LastSearchItem
import com.zensavo.modrecipes.ui.search.home.adapter.history.LastSearchesAdapter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchHomeActivityTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `a typed search whose result was opened is a last search that opens the recipe search with its text and results`() {
        // The user's path: the home's search field, a typed text, one of its results opened, back to the home.
        val homeController = Robolectric.buildActivity(SearchHomeActivity::class.java).setup()
        val home = homeController.get()
        home.findViewById<View>(R.id.tv_search_home_search).performClick()
        // The home is paused while the search covers it and resumed once the history holds the
        // entry, as the system would do around the covering screen.
        homeController.pause()
        val typed = Robolectric.buildActivity(RecipesActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        typed.findViewById<EditText>(com.arlib.floatingsearchview.R.id.search_bar_text).setText("curry")
        // 500 ms of clock time lets the delayed search of the typed text run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the typed text's search waits for the typing to stop
        val typedList = typed.findViewById<RecyclerView>(R.id.frv_home)
        // The Cookeo's French recipes, of which only the chicken curry is a curry.
        ui.waitFor { names(typedList) == listOf("Poulet au curry") }
        // Opening a result is what writes the search to the history, so the next wait polls the
        // repository until an entry appears.
        typedList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val history = ui.get<SearchHistoryRepository>()
        ui.waitFor { entries(history).isNotEmpty() }
        homeController.resume()

        val lastSearches = home.findViewById<RecyclerView>(R.id.rv_search_home_last_searches)
        // The stored text "curry" is shown capitalised as "Curry".
        ui.waitFor { title(lastSearches) == "Curry" }
        lastSearches.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Clicking the last search starts the /recipes path, which carries its text to the search.
        val search = shadowOf(home).nextStartedActivity
        assertEquals("/recipes", search.data!!.path)
        val results = Robolectric.buildActivity(RecipesActivity::class.java, search).setup().get()
        val searchView = results.findViewById<FloatingSearchView>(R.id.fsv_search)
        // The search bar's query is filled from the intent asynchronously, so it is awaited.
        ui.waitFor { searchView.query == "curry" }
        // The text is sent with its prefix wildcard ("curry*"); the results are laid out under the search bar.
        val list = results.findViewById<RecyclerView>(R.id.frv_home)
        ui.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(listOf("Poulet au curry"), names(list))
    }

    @Test
    fun `a search typed over within five seconds is collected with its last text`() {
        val focused = Intent(Intent.ACTION_VIEW, Uri.parse("cookeat://app/recipes?REQUEST_SEARCH_FOCUS=true"))
        // REQUEST_SEARCH_FOCUS=true opens the search with its field ready for typing.
        val search = Robolectric.buildActivity(RecipesActivity::class.java, focused).setup().get()
        val field = search.findViewById<EditText>(com.arlib.floatingsearchview.R.id.search_bar_text)
        field.setText("poulet")
        // One second between the two texts is under the five-second window, so "poulet" is
        // replaced; the six seconds after "saumon" close the window and let its event be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        field.setText("saumon")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Only the last text is recorded: one event with "saumon" and none with "poulet".
        assertEquals(listOf("saumon"), ui.events.filterIsInstance<RecipeSearchEvent>().map { it.keywords })
    }

    @Test
    fun `a first search added to an empty history takes the placeholder's row`() {
        // With the history emptied, the list shows only its placeholder row, which is awaited at
        // position 0.
        ui.get<SearchHistoryRepository>().deleteAllData()
        val home = Robolectric.buildActivity(SearchHomeActivity::class.java).setup().get()
        val lastSearches = home.findViewById<RecyclerView>(R.id.rv_search_home_last_searches)
        ui.waitFor { lastSearches.findViewHolderForAdapterPosition(0) != null }
        (lastSearches.adapter as LastSearchesAdapter).addLastSearch(LastSearchItem().apply { query = "riz" })
        ui.waitFor { title(lastSearches) == "Riz" }
        // One child shows that the placeholder row was replaced rather than joined by a second
        // row.
        assertEquals(1, lastSearches.childCount)
    }

    /**
     * Only attached children are read, so the names are those of the rows laid out on screen, not
     * the whole adapter; rows without a name view are skipped.
     */
    private fun names(results: RecyclerView) = (0 until results.childCount)
        .mapNotNull { results.getChildAt(it).findViewById<TextView>(R.id.tv_card_view_recipe_name)?.text?.toString() }

    private fun title(lastSearches: RecyclerView) =
        lastSearches.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_title)?.text?.toString()

    /**
     * entries is read right after the call, so it holds the entries only when the callback runs
     * within getSearchHistory; otherwise the empty list is returned and the caller's wait tries
     * again.
     */
    private fun entries(history: SearchHistoryRepository): List<SearchHistory?> {
        var entries: List<SearchHistory?> = emptyList()
        history.getSearchHistory(object : SearchHistoryRepository.HistoryCallback {
            override fun onSuccess(searchHistoryEntries: List<SearchHistory?>?) {
                entries = searchHistoryEntries.orEmpty()
            }

            // An error leaves the list empty, so a wait on it keeps polling.
            override fun onError() {}
        })
        return entries
    }
}
