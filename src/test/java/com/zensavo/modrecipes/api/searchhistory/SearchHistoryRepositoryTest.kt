/*
 * Tests the search history kept in Realm, both through the repository and through its local data
 * source. Entries are written by asynchronous transactions, so awaitHistory keeps reading through
 * the repository until the expected count appears. The Realm test calls
 * SearchHistoryLocalDataSourceImpl directly so it can inspect the results object handed to its
 * callback.
 */
package com.zensavo.modrecipes.api.searchhistory

import android.app.Application
import com.zensavo.modrecipes.ModRecipesTestRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.searchhistory.model.sharedmodel.SearchHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.zensavo.modrecipes.api.searchhistory.local.SearchHistoryLocalDataSource
import com.zensavo.modrecipes.api.searchhistory.local.SearchHistoryLocalDataSourceImpl
import com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory
import io.realm.RealmResults

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchHistoryRepositoryTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    @Test
    fun `searches are kept, newest first`() {
        val repository = recipes.get<SearchHistoryRepository>()
        repository.addSearchHistoryEntry("curry", RecipesSearchBody())
        awaitHistory(repository, 1)
        // A short pause so the second search is written later than the first, giving newest-first
        // a single answer.
        Thread.sleep(5)
        repository.addSearchHistoryEntry("risotto", RecipesSearchBody())

        assertEquals(listOf("risotto", "curry"), awaitHistory(repository, 2).map { it!!.query })
    }

    @Test
    fun `reading the history closes the Realm it was read from`() {
        // The assertion below needs the callback to have run before getSearchHistory returns;
        // while this is still null the cast fails.
        var entries: List<RealmSearchHistory?>? = null
        SearchHistoryLocalDataSourceImpl().getSearchHistory(object : SearchHistoryLocalDataSource.LocalHistoryCallback {
            override fun onSuccess(searchHistoryEntries: List<RealmSearchHistory?>?) {
                entries = searchHistoryEntries
            }

            override fun onError() {}
        })

        // Results from a closed Realm are no longer valid, so isValid being false shows the Realm
        // was closed after the read.
        assertFalse((entries as RealmResults<*>).isValid)
    }

    /** Entries are written by asynchronous transactions: reads until the history holds [size]. */
    private fun awaitHistory(repository: SearchHistoryRepository, size: Int): List<SearchHistory?> {
        var history: List<SearchHistory?> = emptyList()
        // Reads at most 500 times, 10 ms apart, which is about five seconds plus the time of the
        // reads. If the size is never reached, the last read is returned and the caller's
        // assertion reports the difference.
        repeat(500) {
            repository.getSearchHistory(object : SearchHistoryRepository.HistoryCallback {
                override fun onSuccess(searchHistoryEntries: List<SearchHistory?>?) {
                    // A null list counts as empty.
                    history = searchHistoryEntries.orEmpty()
                }

                override fun onError() {}
            })
            if (history.size == size) return history
            Thread.sleep(10)
        }
        return history
    }
}
