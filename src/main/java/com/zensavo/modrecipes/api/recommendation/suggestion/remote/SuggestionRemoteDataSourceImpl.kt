/*
 * Fetches one suggestion by searching a single page of up to 100 published recipes sorted by
 * rating and filtered on a rating facet, then picking one of them at random. createSearchBody
 * builds the request from the current language and market, the UGC feature flag and the selected
 * appliance. It adds the public privacy filter only when the caller asks for it. The search is
 * subscribed on the IO scheduler, and the random choice and mapping happen on each emitted list.
 */
package com.zensavo.modrecipes.api.recommendation.suggestion.remote

import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.api.recommendation.suggestion.model.mapper.transformRecipeRecipesIntoSuggestionRecipe
import com.zensavo.modrecipes.api.recommendation.suggestion.model.sharedmodel.SuggestionRecipe
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository
import com.zensavo.modrecipes.api.utils.FilterUtils

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.Random

/**
 * The first page is the only page ever requested.
 */
private const val SEARCH_RECIPE_PAGE_NUMBER = 0

/**
 * This bounds the pool the random pick draws from.
 */
private const val SEARCH_RECIPE_PAGE_SIZE = 100

private const val SEARCH_RECIPE_QUERY = ""

/**
 * This is passed to FilterUtils.getRatingFacetKey to build the rating filter value.
 */
private const val SEARCH_RECIPE_RATE = 4

/**
 * Default implementation of [SuggestionRemoteDataSource]
 */
internal class SuggestionRemoteDataSourceImpl(
    private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
    private val featureFlagService: FeatureFlagService,
    private val localeService: GSLocaleService,
    private val searchRecipesRepository: SearchRecipesRepository,
    private val recipesGateway: RecipesGateway
) : SuggestionRemoteDataSource {

    override fun getSuggestionRecipe(usePublicPrivacy: Boolean): Single<SuggestionRecipe> {
        val recipesSearchBody = createSearchBody(usePublicPrivacy)

        // The false argument is passed positionally, and its meaning is set by searchRecipesList.
        return searchRecipesRepository.searchRecipesList(
            SEARCH_RECIPE_PAGE_NUMBER,
            SEARCH_RECIPE_PAGE_SIZE,
            SEARCH_RECIPE_QUERY,
            false,
            recipesSearchBody
        ).subscribeOn(Schedulers.io())
            .map {
                // nextInt(size) returns an index from 0 to size minus one, so a list of 100 gives
                // 0 to 99. An empty list makes nextInt throw, and the Single then emits an error.
                it[Random().nextInt(it.size)].transformRecipeRecipesIntoSuggestionRecipe()
            }
    }

    /**
     * The status is set after the base search is built, and apply mutates the builder before
     * build() runs.
     */
    private fun createSearchBody(usePublicPrivacy: Boolean): RecipesSearchBody =
        SearchBodyBuilder
            .searchRecipesPublishedWithoutFoodCooking(
                localeService.lang,
                localeService.market,
                RecipesSearchSortType.RATING,
                featureFlagService.isUgcFeatureEnabled(),
                getSelectedApplianceUseCase(),
                recipesGateway
            ).withStatus(RecipesConstants.Status.PUBLISHED)
            .apply {
                addFilterValue(FilterType.RATING, FilterUtils.getRatingFacetKey(SEARCH_RECIPE_RATE))
                // If this is false, no privacy filter is added to the builder.
                if (usePublicPrivacy) {
                    withPrivacy(RecipesConstants.PrivacyLevel.PUBLIC)
                }
            }
            .build()

}
