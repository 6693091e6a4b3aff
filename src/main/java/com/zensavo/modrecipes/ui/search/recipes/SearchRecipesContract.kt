/*
 * Defines the recipe-search view and presenter pair on top of the shared recipes contract. It adds
 * search-field focus, an editable query, subscription calls and history recording.
 */
package com.zensavo.modrecipes.ui.search.recipes

import com.zensavo.modrecipes.ui.recipes.RecipesContract

interface SearchRecipesContract {
    interface View : RecipesContract.View<Presenter> {

        fun focusSearch()
    }

    interface Presenter : RecipesContract.Presenter {

        var query: String

        fun subscribe()

        fun unSubscribe()

        fun hasActiveQuery(): Boolean

        fun addSearchHistory(query: String)
    }
}
