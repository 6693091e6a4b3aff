/*
 * Implements the ingredient autocomplete repository by passing each request unchanged to a remote
 * data source, with no caching or mapping of the result.
 */
package com.zensavo.modrecipes.api.search.ingredients

import com.zensavo.modrecipes.api.beans.search.acp.IngredientAutoComplete
import com.zensavo.modrecipes.api.search.ingredients.remote.SearchIngredientsRemoteDataSource

import io.reactivex.Single

class SearchIngredientsRepositoryImpl(
    private val remoteDataSource: SearchIngredientsRemoteDataSource
) : SearchIngredientsRepository {

    override fun searchIngredientAutoComplete(searchText: String?, domains: Set<String>): Single<IngredientAutoComplete> {
        // A null searchText is forwarded as it is.
        return remoteDataSource.searchIngredientAutoComplete(searchText, domains)
    }

}
