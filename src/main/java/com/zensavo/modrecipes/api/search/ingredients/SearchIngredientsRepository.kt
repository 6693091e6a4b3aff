/*
 * Declares the ingredient autocomplete lookup, which returns one asynchronous result for a search
 * text and a set of domains.
 */
package com.zensavo.modrecipes.api.search.ingredients

import com.zensavo.modrecipes.api.beans.search.acp.IngredientAutoComplete

import io.reactivex.Single

/**
 * @see SearchIngredientsRepositoryImpl
 */
interface SearchIngredientsRepository {

    fun searchIngredientAutoComplete(searchText: String?, domains: Set<String>): Single<IngredientAutoComplete>
}
