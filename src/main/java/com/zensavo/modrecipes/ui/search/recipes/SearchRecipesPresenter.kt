/*
 * Shows recipe search results by reusing RecipesPresenter, giving it the current query as search
 * text and RECIPES as the search body type. Between subscribe and unSubscribe the presenter is
 * registered with RecipesSearchApi as a body-change listener. History entries store the query
 * together with the RECIPES search body current at that moment.
 */
package com.zensavo.modrecipes.ui.search.recipes

import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi.OnSearchBodyChangeListener
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi.SearchBodyType
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi.SearchBodyType.RECIPES
import com.zensavo.modrecipes.api.search.ingredients.SearchIngredientsRepository
import com.zensavo.modrecipes.api.searchhistory.SearchHistoryRepository
import com.zensavo.modrecipes.ui.recipes.RecipesContract
import com.zensavo.modrecipes.ui.recipes.RecipesPresenter
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import com.zensavo.modrecipes.ui.usecase.SearchRecipeUseCase

class SearchRecipesPresenter(view: RecipesContract.View<SearchRecipesContract.Presenter>,
                             getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
                             private val recipesSearchApi: RecipesSearchApi,
                             featureFlagService: FeatureFlagService,
                             searchIngredientsRepository: SearchIngredientsRepository,
                             private val searchHistoryDataSource: SearchHistoryRepository,
                             recipesUserInformationServiceService: RecipesUserInformationService,
                             searchRecipeUseCase: SearchRecipeUseCase)
    : RecipesPresenter<SearchRecipesContract.Presenter>(view, getSelectedApplianceUseCase, recipesSearchApi, featureFlagService, searchIngredientsRepository, recipesUserInformationServiceService, searchRecipeUseCase), SearchRecipesContract.Presenter, OnSearchBodyChangeListener {

    override var query = ""

    override fun getSearchBodyType(): SearchBodyType {
        return RECIPES
    }

    override val searchTextForRecipeLoading: String
        get() = query

    override fun subscribe() {
        recipesSearchApi.register(this)
    }

    override fun unSubscribe() {
        recipesSearchApi.unregister(this)
    }

    /**
     * Any non-empty query counts as active, including one made only of whitespace.
     */
    override fun hasActiveQuery(): Boolean {
        return searchTextForRecipeLoading.isNotEmpty()
    }

    override fun onSearchBodyChanged(type: SearchBodyType, recipesSearchBody: RecipesSearchBody) {
        // The API's registered listeners are notified of changes to bodies of every type. This
        // identity check on the enum drops the others, so only changes to the RECIPES body call
        // loadRecipes(0).
        if (type === getSearchBodyType()) {
            loadRecipes(0)
        }
    }

    override fun addSearchHistory(query: String) {
        // An entry is written only when the search goes beyond a bare default. That means the body
        // differs from defaultSearchBody, the query is non-empty, or nested ingredient filter
        // groups are selected. For example, the default body with an empty query and no nested
        // groups records nothing.
        if (recipesSearchApi.defaultSearchBody != recipeSearchBody || hasActiveQuery() || hasNestedFieldFilters()) {
            searchHistoryDataSource.addSearchHistoryEntry(query, recipeSearchBody)
        }
    }

    /**
     * The getter calls getSearchBody on every access, so it returns whatever the API currently
     * holds for RECIPES.
     */
    private val recipeSearchBody: RecipesSearchBody
        get() = recipesSearchApi.getSearchBody(RECIPES)

    private fun hasNestedFieldFilters(): Boolean {
        return !recipeSearchBody.ingredientsSelectedNestedFieldFiltersGroups.isEmpty()
    }
}
