/*
 * Forwards search-history reads, writes and deletes to a local data source. Writes and deletes
 * pass through unchanged. Reads wrap the caller's callback in an adapter that converts each stored
 * Realm record to the shared model before handing the list on.
 */
package com.zensavo.modrecipes.api.searchhistory

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.searchhistory.local.SearchHistoryLocalDataSource
import com.zensavo.modrecipes.api.searchhistory.model.mapper.toSharedModel
import com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory

class SearchHistoryRepositoryImpl(private val searchHistoryLocalDataSource: SearchHistoryLocalDataSource)
    : SearchHistoryRepository {

    override fun getSearchHistory(callback: SearchHistoryRepository.HistoryCallback) {
        searchHistoryLocalDataSource.getSearchHistory(object : SearchHistoryLocalDataSource.LocalHistoryCallback {
            override fun onSuccess(searchHistoryEntries: List<RealmSearchHistory?>?) {
                // A null list stays null, and null entries stay null in place. Every other entry
                // is converted with toSharedModel, keeping its order.
                callback.onSuccess(searchHistoryEntries?.map { it?.toSharedModel() })
            }

            // Errors carry no detail across this layer; the caller's onError is simply invoked.
            override fun onError() {
                callback.onError()
            }
        })
    }

    override fun addSearchHistoryEntry(query: String, recipesSearchBody: RecipesSearchBody) {
        searchHistoryLocalDataSource.addSearchHistoryEntry(query, recipesSearchBody)
    }

    override fun deleteAllData() {
        searchHistoryLocalDataSource.deleteAllData()
    }
}
