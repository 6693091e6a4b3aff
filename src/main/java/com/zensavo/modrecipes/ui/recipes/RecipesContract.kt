package com.zensavo.modrecipes.ui.recipes

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType
import com.zensavo.modrecipes.ui.core.BasePresenter
import com.zensavo.modrecipes.ui.core.BaseView
import com.zensavo.modrecipes.ui.loading.LoadingWidget

interface RecipesContract {

    interface View<T : Presenter> : BaseView<T> {

        /**
         * Both ids are nullable here, while the presenter's matching method requires non-null
         * values.
         */
        fun showNotebookBottomSheet(topRecipeId: String?, variantId: String?)

        /**
         * Show recipes along with the total amount of recipes
         */
        fun showRecipes(
            recipes: List<RecipesRecipe>, recipesCount: Int,
            page: Int, activeLocking: Boolean
        )

        /**
         * Display no recipe available
         * @param dataAvailable true if data have been loaded but is empty, false if loading fail
         */
        fun showNoRecipes(dataAvailable: Boolean)

        /**
         * Reset the recipes state
         */
        fun resetState()

        /**
         * Say if this view contains some recipes
         * @return true if it contains recipes
         */
        fun hasContent(): Boolean

        /**
         * Show the state of the loading recipes :
         * STATE.LOADING: show loading
         * STATE.ERROR: show loading error
         * STATE.VALID: Recipes are loaded, hide everything
         */
        fun showLoadingRecipesState(state: LoadingWidget.STATE)

        /**
         * Show the ingredient ACP with the new data
         * @param ingredients list of ingredients to show
         */
        fun showIngredientAutoComplete(ingredients: List<String>)

        /**
         * Applies a new locking state to recipes already shown without reloading them; true locks
         * them.
         */
        fun updateRecipesLocking(active: Boolean)

    }

    interface Presenter : BasePresenter {

        /**
         * Reloads the page of the most recent loadRecipes call, for example after an error.
         */
        fun reloadRecipesLastPage()

        /**
         * Page 0 resets the view state before loading; other indexes add to what is shown.
         */
        fun loadRecipes(pageIndex: Int)

        /**
         * Load ingredients suggestions depending on the current search text
         */
        fun loadIngredientAutoComplete()

        fun showNotebookBottomSheet(topRecipeId: String, variantId: String)

        /**
         * The URL is built from the selected appliances and the user token.
         */
        fun getCreateRecipeUrl(): String

        fun isUgcEnabled(): Boolean

        fun getSearchBodyType(): RecipesSearchApi.SearchBodyType

        fun getActiveSort(): RecipesSearchSortType

        fun getActiveFiltersCount(): Int

        fun setSortType(recipesSearchSortType: RecipesSearchSortType)

        /**
         * Persists the sort type currently held in the search body.
         */
        fun saveSelectedSort()

        fun getSavedSelectedSort(): RecipesSearchSortType?

    }
}
