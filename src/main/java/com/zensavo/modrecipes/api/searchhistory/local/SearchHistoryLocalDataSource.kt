/*
 * Declares the local store contract for search history: reads return their entries through
 * LocalHistoryCallback, while adding an entry and clearing the store return nothing.
 */
package com.zensavo.modrecipes.api.searchhistory.local

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory

/**
 * SearchHistoryLocalDataSource
 *
 * Source dealing with associated data to the local database.
 */
interface SearchHistoryLocalDataSource {

    interface LocalHistoryCallback {
        fun onSuccess(searchHistoryEntries: List<RealmSearchHistory?>?)
        fun onError()
    }

    fun getSearchHistory(callback: LocalHistoryCallback)

    fun addSearchHistoryEntry(query: String, recipesSearchBody: RecipesSearchBody)

    fun deleteAllData()

}
