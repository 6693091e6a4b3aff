/*
 * Declares the remote source for ingredient autocomplete, which the repository implementation
 * calls directly.
 */
package com.zensavo.modrecipes.api.search.ingredients.remote

import com.zensavo.modrecipes.api.beans.search.acp.IngredientAutoComplete

import io.reactivex.Single

/**
 * @see SearchIngredientsRemoteDataSourceImpl
 */
interface SearchIngredientsRemoteDataSource {

    fun searchIngredientAutoComplete(searchText: String?, domains: Set<String>): Single<IngredientAutoComplete>
}
