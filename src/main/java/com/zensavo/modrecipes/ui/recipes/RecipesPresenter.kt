/*
 * Runs a recipe list screen by sitting between its view and the search services. On start it shows
 * a loading state, then either fetches the first page when the view is empty or, when it already
 * has recipes, updates their locking if the user's sign-in state changed. Pages are requested
 * through SearchRecipeUseCase on the io scheduler, and the results are delivered on the main
 * thread. Sort and filter state lives in the search body that RecipesSearchApi keeps for the type
 * returned by getSearchBodyType. Ingredient autocomplete is limited to the appliance domains
 * gathered during start.
 */
package com.zensavo.modrecipes.ui.recipes

import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipe
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.beans.search.body.helpers.getActiveFiltersCount
import com.zensavo.modrecipes.api.beans.search.body.helpers.getActiveSort
import com.zensavo.modrecipes.api.feature.getUgcFeature
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType
import com.zensavo.modrecipes.api.search.ingredients.SearchIngredientsRepository
import com.zensavo.modrecipes.api.utils.RecipesUtils
import com.zensavo.modrecipes.ui.feature.isSearchAutoCompleteEnabled
import com.zensavo.modrecipes.ui.loading.LoadingWidget
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import com.zensavo.modrecipes.ui.usecase.SearchRecipeUseCase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * The init block binds this presenter to the view. Subclasses can override
 * searchTextForRecipeLoading and getSearchBodyType to change what is searched.
 */
open class RecipesPresenter<T : RecipesContract.Presenter>(private val view: RecipesContract.View<T>,
                                                      private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
                                                      private val recipesSearchApi: RecipesSearchApi,
                                                      private val featureFlagService: FeatureFlagService,
                                                      private val searchIngredientsRepository: SearchIngredientsRepository,
                                                      private val recipesUserInformationServiceService: RecipesUserInformationService,
                                                      private val searchRecipeUseCase: SearchRecipeUseCase)
    : RecipesContract.Presenter {

    companion object {
        const val DEFAULT_PAGE_SIZE = 50

        private const val FIRST_PAGE = 0
        const val EMPTY_QUERY_STRING = ""
    }

    /**
     * Set before the request completes, so reloadRecipesLastPage retries the most recently
     * requested page even after it failed.
     */
    private var lastPage: Int = 0

    /**
     * Captures the sign-in state each time a non-empty result is shown, so start can tell whether
     * the locking shown on screen is stale.
     */
    var isUserAuthenticatedWhenRecipesLoaded: Boolean = false

    /**
     * Rebuilt on every start that passes the isActive check; it stays empty if autocomplete runs
     * before that.
     */
    private val acpFilteredDomains = HashSet<String>()

    init {
        // The view is typed View<T>, while this is a RecipesContract.Presenter, so the cast is
        // what lets setPresenter accept this.
        @Suppress("UNCHECKED_CAST")
        (view as RecipesContract.View<RecipesContract.Presenter>).setPresenter(this)
    }

    override fun isUgcEnabled(): Boolean {
        return featureFlagService.isUgcFeatureEnabled()
    }

    override fun getCreateRecipeUrl(): String {
        val userToken = recipesUserInformationServiceService.getUserToken()
        val selectedAppliances = getSelectedApplianceUseCase.invoke()
        // A missing token is passed on as an empty string rather than null.
        return featureFlagService.getUgcFeature().getCreateRecipeUrl(selectedAppliances, userToken ?: "")
    }

    override fun getSearchBodyType(): RecipesSearchApi.SearchBodyType {
        return RecipesSearchApi.SearchBodyType.RECIPES
    }

    /**
     * An inactive view makes start return before anything else, so the filtered domains are not
     * refreshed either.
     */
    override fun start() {
        if (!view.isActive()) {
            return
        }

        view.showLoadingRecipesState(LoadingWidget.STATE.LOADING)

        // The search API is told which body type is in use before any page load reads that body.
        recipesSearchApi.setCurrentSearchBodyTypeUsed(getSearchBodyType())

        if (!view.hasContent()) {
            loadRecipes(FIRST_PAGE)
        } else {
            view.showLoadingRecipesState(LoadingWidget.STATE.VALID)

            //If user state has changed since last time recipes were loaded,
            //we need to update recipes locking state
            if (isUserAuthenticatedWhenRecipesLoaded != recipesUserInformationServiceService.isUserAuthenticated()) {
                isUserAuthenticatedWhenRecipesLoaded = recipesUserInformationServiceService.isUserAuthenticated()
                // Locking is the inverse of sign-in: a signed-out user sees locked recipes.
                view.updateRecipesLocking(!isUserAuthenticatedWhenRecipesLoaded)
            }
        }

        initFilteredDomainsForAutoComplete()
    }

    /**
     * Empty unless a subclass overrides it; it feeds both the autocomplete query and the
     * aggregation decision in loadRecipes.
     */
    open val searchTextForRecipeLoading: String = EMPTY_QUERY_STRING

    override fun loadIngredientAutoComplete() {
        if (!featureFlagService.isSearchAutoCompleteEnabled()) {
            return
        }
        val ingredients = searchIngredientsRepository.searchIngredientAutoComplete(searchTextForRecipeLoading, acpFilteredDomains)
        ingredients.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { error -> Timber.e(error) },
                        onSuccess = { result ->
                            if (view.isActive() && result.fieldFilters != null && result.fieldFilters.ingredientFieldValues != null) {
                                view.showIngredientAutoComplete(ArrayList(result.fieldFilters.ingredientFieldValues.values))
                            }
                        })
                .ignoreDisposable()
    }

    override fun showNotebookBottomSheet(topRecipeId: String, variantId: String) {
        if (view.isActive()) {
            view.showNotebookBottomSheet(topRecipeId, variantId)
        }
    }

    override fun loadRecipes(pageIndex: Int) {
        if (pageIndex == FIRST_PAGE) {
            view.resetState()
        }

        val searchBody = recipesSearchApi.getSearchBody(getSearchBodyType())

        // Aggregation is requested only for page 0 when there is search text or a selected
        // ingredient. For example, page 0 with neither gives false, and page 2 with text also
        // gives false.
        val withAggregation = pageIndex == 0 && (searchTextForRecipeLoading.isNotEmpty()
                || searchBody.ingredientsSelected.isNotEmpty())

        lastPage = pageIndex

        val recipes = searchRecipeUseCase.invoke(pageIndex, DEFAULT_PAGE_SIZE, searchTextForRecipeLoading, false, searchBody, withAggregation)

        recipes
                .retry(3) { pageIndex == FIRST_PAGE }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { displayRecipeNoResult(pageIndex) },
                        onSuccess = { result ->
                            val pageIndex = result.page?.number ?: 0
                            val totalResult = result.page?.totalElements ?: 0
                            displayRecipeResult(result.recipes, pageIndex, totalResult)
                        })
                .ignoreDisposable()
    }

    /**
     * When lastPage is 0, this goes through the first-page path again, so the view state is reset
     * as well.
     */
    override fun reloadRecipesLastPage() {
        loadRecipes(lastPage)
    }

    override fun getActiveSort(): RecipesSearchSortType {
        val searchBody = recipesSearchApi.getSearchBody(getSearchBodyType())
        return searchBody.getActiveSort()
    }

    override fun getActiveFiltersCount(): Int {
        val searchBody = recipesSearchApi.getSearchBody(getSearchBodyType())
        return searchBody.getActiveFiltersCount(isUgcEnabled())
    }

    /**
     * Stores a copy of the current body with only the sort changed; nothing is reloaded here.
     */
    override fun setSortType(recipesSearchSortType: RecipesSearchSortType) {
        val body = SearchBodyBuilder
                .searchFromBody(recipesSearchApi.getSearchBody(getSearchBodyType()))
                .withSort(recipesSearchSortType)
                .build()

        recipesSearchApi.setSearchBody(getSearchBodyType(), body)
    }

    override fun saveSelectedSort() {
        recipesSearchApi.saveSortType(getSearchBodyType())
    }

    override fun getSavedSelectedSort(): RecipesSearchSortType? {
        return recipesSearchApi.getSearchBody(getSearchBodyType()).sortType
    }

    /**
     * The count is logged even if the view is gone. The no-recipes state needs both an empty list
     * and a total of 0 or less, so an empty page with a total of 120 still goes to showRecipes.
     */
    fun displayRecipeResult(searchRecipes: List<RecipesSearchRecipe>, pageNumber: Int, totalElements: Int) {
        val recipeList = RecipesUtils.transformToRecipes(searchRecipes)
        Timber.i("Recipes count: %s", recipeList.size)
        if (!view.isActive()) {
            return
        }

        if (recipeList.isEmpty() && totalElements <= 0) {
            view.showNoRecipes(true)
        } else {
            isUserAuthenticatedWhenRecipesLoaded = recipesUserInformationServiceService.isUserAuthenticated()
            view.showRecipes(recipeList, totalElements, pageNumber, !isUserAuthenticatedWhenRecipesLoaded)
        }
    }

    /**
     * The error state is always shown, but the no-recipes placeholder appears only for a
     * first-page failure, so a failed later page keeps the list already shown.
     */
    private fun displayRecipeNoResult(pageIndex: Int) {
        Timber.i("Fail to load Recipes")
        if (!view.isActive()) {
            return
        }
        view.showLoadingRecipesState(LoadingWidget.STATE.ERROR)
        if (pageIndex == FIRST_PAGE) {
            view.showNoRecipes(false)
        }
    }

    /**
     * The set is cleared first so it tracks the current appliance selection, and appliances
     * sharing a domain collapse into one entry.
     */
    private fun initFilteredDomainsForAutoComplete() {
        acpFilteredDomains.clear()
        for (appliance in getSelectedApplianceUseCase.invoke()) {
            acpFilteredDomains.add(appliance.domain)
        }
    }
}
