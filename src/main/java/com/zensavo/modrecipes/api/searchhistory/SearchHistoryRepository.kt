/*
 * Defines storage of past recipe searches, where each entry pairs the query text with its filter
 * body. Reads report through a callback instead of a return value.
 */
package com.zensavo.modrecipes.api.searchhistory

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.searchhistory.model.sharedmodel.SearchHistory

interface SearchHistoryRepository {

    fun getSearchHistory(callback: HistoryCallback)

    fun addSearchHistoryEntry(query: String, recipesSearchBody: RecipesSearchBody)

    fun deleteAllData()

    interface HistoryCallback {

        // Both the list and its entries may be null.
        fun onSuccess(searchHistoryEntries: List<SearchHistory?>?)

        fun onError()
    }
}
