/*
 * Builds a recipe search filtered by date and rating, runs it through the search repository and
 * turns the results into recipe tile models for a home block. load is the entry point: it calls
 * createSearchBody, requests one page of 50 recipes, rejects short lists, then maps at most ten
 * recipes to RecipesBlockItemsBean tiles. The selected appliance and the sign-in state are read on
 * every call, so each load follows the current user and appliance.
 */
package com.zensavo.cookeat.inspiration.block.recipe.data

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recipe.adapter.RecipesBlockItemsBean
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.search.body.RecipesFieldFilter
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.beans.search.body.helpers.removeFilter
import com.zensavo.modrecipes.api.feature.getUgcFeature
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import io.reactivex.Single
import java.util.Calendar

class RecipeBlockService(
    private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
    private val featureFlagService: FeatureFlagService,
    private val localeService: GSLocaleService,
    private val recipesUserInformationService: RecipesUserInformationService,
    private val searchRecipesRepository: SearchRecipesRepository
) {

    /**
     * Only page 0 is requested, so at most 50 recipes reach the size check. When fewer than
     * MIN_RECIPES_TO_DISPLAY (4) come back, filter completes empty and toSingle turns that into a
     * NoSuchElementException error rather than an empty list: 3 results fail, while 4 to 50
     * succeed.
     */
    fun load(minRatingFilter: Int, maxMonthFilter: Int, isUGC: Boolean): Single<List<AbsAdapterModel>> {
        return searchRecipesRepository
            .searchRecipesList(
                pageNumber = 0,
                pageSize = 50,
                searchText = null,
                isMyUniverse = false,
                searchBody = createSearchBody(minRatingFilter, maxMonthFilter, isUGC)
            )
            .filter { it.size >= MIN_RECIPES_TO_DISPLAY }
            .toSingle()
            .map { getRecipesModelListFromRecipesRecipesList(it) }
    }

    private fun createSearchBody(minRatingFilter: Int, maxMonthFilter: Int, isUGC: Boolean): RecipesSearchBody {
        // Moves the current time back by maxMonthFilter months, so with 3 on a day in June the
        // date passed as modificationDate falls in March.
        val calendar = Calendar.getInstance().apply {
            add(Calendar.MONTH, -maxMonthFilter)
        }
        val searchBody = SearchBodyBuilder.searchRecipesFromModificationDateAndRating(
                lang = localeService.lang,
                market = localeService.market,
                sortType = RecipesSearchSortType.DATE,
                appliances = getSelectedApplianceUseCase(),
                modificationDate = calendar.time,
                minRating = minRatingFilter,
                ugcEnabled = isUGC).build()

        // For a signed-out user, the builder's privacy filter is removed and replaced by a field
        // filter on privacyLevel.key that accepts only the PUBLIC value.
        if (!recipesUserInformationService.isUserAuthenticated()) {
            searchBody.removeFilter(FilterType.PRIVACY_LEVEL)

            with(RecipesFieldFilter()) {
                field = "privacyLevel.key"
                values = mutableSetOf(RecipesConstants.PrivacyLevel.PUBLIC.value)
                searchBody.fieldFilters.add(this)
            }
        }

        return searchBody
    }

    private fun getRecipesModelListFromRecipesRecipesList(recipes: List<RecipesRecipe>): List<AbsAdapterModel> {
        return mutableListOf<AbsAdapterModel>()
            .apply {
                // Copies at most NUMBER_RECIPES_TO_DISPLAY (10) recipes in their search order. 50
                // results give ten tiles and 6 results give six, because indices past the end of
                // the list are skipped.
                for (i in 0 until NUMBER_RECIPES_TO_DISPLAY) {
                    if (i < recipes.size) add(getRecipesModeFromRecipesRecipes(recipes[i]))
                }
            }
    }

    /**
     * Every tile uses the view_recipe_tile layout and is built with no click listener.
     */
    private fun getRecipesModeFromRecipesRecipes(recipe: RecipesRecipe): AbsAdapterModel =
        RecipesBlockItemsBean(
            layoutId = R.layout.view_recipe_tile,
            clickListener = null,
            recipe = recipe
        )

    /**
     * A missing user token is sent as an empty string.
     */
    fun buildUrlToCreateRecipe() =
        featureFlagService.getUgcFeature()
            .getCreateRecipeUrl(getSelectedApplianceUseCase(), recipesUserInformationService.getUserToken() ?: "")
}

private const val MIN_RECIPES_TO_DISPLAY = 4
private const val NUMBER_RECIPES_TO_DISPLAY = 10
