/*
 * Assembles the inspiration screen's content as six blocks, handing each one the services,
 * listeners and screen settings given to the constructor. The list order matches the index
 * constants 0 to 5. getBlocks builds new block instances, and a new DailyTipService, on every call
 * rather than caching them. Each call's blocks share the same injected dependencies.
 */
package com.zensavo.cookeat.inspiration.provider

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigDataSource
import com.zensavo.cookeat.inspiration.block.brand.BrandBlock
import com.zensavo.cookeat.inspiration.block.fridge.FridgeBlock
import com.zensavo.cookeat.inspiration.block.news.NewsBlock
import com.zensavo.cookeat.inspiration.block.recipe.RecipeBlock
import com.zensavo.cookeat.inspiration.block.recipe.data.RecipeBlockService
import com.zensavo.cookeat.inspiration.block.recommendation.main.block.RecommendationBlock
import com.zensavo.cookeat.inspiration.block.recommendation.main.data.DailyTipService
import com.zensavo.cookeat.inspiration.block.title.TitleBlock
import com.zensavo.cookeat.inspiration.usecase.IsMultiApplianceUseCase
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockProvider
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modnews.api.NewsApi
import com.zensavo.modrecipes.api.recommendation.RecommendationService
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.moduser.api.user.UserApi

/**
 * The indices are distinct and ascend in the same order as the returned list. Adding a block means
 * picking an unused value and keeping that order in step with its list position.
 */
private const val INDEX_BRAND = 0
private const val INDEX_HOME = 1
private const val INDEX_RECOMMENDED = 2
private const val INDEX_CAROUSEL_NEWS = 3
private const val INDEX_FRIDGE = 4
private const val INDEX_DESCRIBE_MY_INGREDIENTS = 5

/**
 * isUgcEnabled, isTablet and screenWidth are fixed vals read once here and forwarded unchanged to
 * the recommendation and recipe blocks. Using new values takes a new provider.
 */
class InspirationBlockProvider(
    private val onGoToActivityListener: OnGoToActivityListener,
    private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener,
    private val appConfigurationApi: AppConfigurationApi,
    private val recipeBlockService: RecipeBlockService,
    private val recommendationService: RecommendationService,
    private val userApi: UserApi,
    private val newsApi: NewsApi,
    private val applianceSelectionApi: ApplianceSelectionApi,
    private val startSignUp: () -> Unit,
    private val openCookies: () -> Unit,
    private val isTablet: Boolean,
    private val screenWidth: Int,
    private val isMultiApplianceUseCase: IsMultiApplianceUseCase,
    private val isUgcEnabled: Boolean,
    private val remoteConfigDataSource: RemoteConfigDataSource
) : BlockProvider {

    /**
     * appConfigurationApi.brand is read on each call, so a changed brand appears in the next list
     * built.
     */
    override fun getBlocks(): List<Block> {
        // Only RecommendationBlock gets startSignUp and openCookies, and only NewsBlock gets
        // applianceSelectionApi. onGoToActivityListener goes to every block except BrandBlock and
        // TitleBlock.
        return listOf(
            // Brand
            BrandBlock(INDEX_BRAND, appConfigurationApi.brand),

            // Home
            TitleBlock(INDEX_HOME, userApi),

            // Recommended Recipes
            RecommendationBlock(
                INDEX_RECOMMENDED,
                isMultiApplianceUseCase,
                isUgcEnabled,
                DailyTipService(remoteConfigDataSource),
                recommendationService,
                onGoToActivityListener,
                showNotebookBottomSheetListener,
                startSignUp,
                openCookies,
                isTablet,
                screenWidth
            ),

            // Carousel news
            NewsBlock(
                INDEX_CAROUSEL_NEWS,
                newsApi,
                applianceSelectionApi,
                onGoToActivityListener
            ),

            // Fridge
            FridgeBlock(
                INDEX_FRIDGE,
                onGoToActivityListener
            ),

            // Recipes from description of ingredients
            RecipeBlock(
                INDEX_DESCRIBE_MY_INGREDIENTS,
                isUgcEnabled,
                recipeBlockService,
                onGoToActivityListener,
                showNotebookBottomSheetListener,
                isTablet,
                screenWidth
            )
        )
    }
}
