/*
 * Drives the recipe list for the fridge search by reusing the shared recipes presenter. It fixes
 * the search body type to MY_FRIDGE and the search text to the query given at construction.
 * Between subscribe and unSubscribe it listens to the recipes search API, and it loads recipes
 * again from 0 whenever the MY_FRIDGE body changes.
 */
package com.zensavo.modrecipes.ui.myfridge.recipeslist

import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.ingredients.SearchIngredientsRepository
import com.zensavo.modrecipes.ui.recipes.RecipesContract
import com.zensavo.modrecipes.ui.recipes.RecipesPresenter
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import com.zensavo.modrecipes.ui.usecase.SearchRecipeUseCase

class MyFridgeRecipesListPresenter(view: RecipesContract.View<MyFridgeRecipesListContract.Presenter>,
                                   getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
                                   private val recipesSearchApi: RecipesSearchApi,
                                   featureFlagService: FeatureFlagService,
                                   searchIngredientsRepository: SearchIngredientsRepository,
                                   recipesUserInformationServiceService: RecipesUserInformationService,
                                   searchRecipeUseCase: SearchRecipeUseCase,
                                   query: String
) : RecipesPresenter<MyFridgeRecipesListContract.Presenter>(view, getSelectedApplianceUseCase, recipesSearchApi, featureFlagService, searchIngredientsRepository, recipesUserInformationServiceService, searchRecipeUseCase), MyFridgeRecipesListContract.Presenter, RecipesSearchApi.OnSearchBodyChangeListener {

    /**
     * The query is fixed at construction, so a new search text needs a new presenter.
     */
    override val searchTextForRecipeLoading: String = query

    override fun getSearchBodyType(): RecipesSearchApi.SearchBodyType {
        return RecipesSearchApi.SearchBodyType.MY_FRIDGE
    }

    override fun subscribe() {
        // This registration is undone only by unSubscribe, so calls must come in pairs, or this
        // presenter keeps receiving body changes.
        recipesSearchApi.register(this)
    }

    override fun unSubscribe() {
        recipesSearchApi.unregister(this)
    }

    override fun onSearchBodyChanged(type: RecipesSearchApi.SearchBodyType, recipesSearchBody: RecipesSearchBody) {
        // The listener can be told about any body type, so changes to other search bodies are
        // ignored here.
        if (type == getSearchBodyType()) {
            // Loading starts again from 0 rather than continuing from the current results.
            loadRecipes(0)
        }
    }
}
