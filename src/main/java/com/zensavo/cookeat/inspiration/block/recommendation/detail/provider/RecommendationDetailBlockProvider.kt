/*
 * Builds the fixed, ordered list of blocks for the recommendation detail screen: one information
 * block followed by three gallery blocks for seasonality, collaborative (all) and all-content
 * recommendations. The constructor captures listeners, the recommendation service, device layout
 * facts and feature flags. getBlocks then hands these into each block, so the blocks themselves
 * use the service and report clicks or navigation. The information block gets only the service and
 * the click listener. The three gallery blocks receive the same shared dependencies and differ
 * only in their texts, icon and RecommendationGalleryContentType.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail.provider

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.detail.block.RecommendationDetailBlock
import com.zensavo.cookeat.inspiration.block.recommendation.detail.block.RecommendationDetailInformationBlock
import com.zensavo.cookeat.inspiration.block.recommendation.detail.listener.RecommendationDetailInformationClickedListener
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockProvider
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modrecipes.api.recommendation.RecommendationGalleryContentType
import com.zensavo.modrecipes.api.recommendation.RecommendationService
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener

/**
 * Holds no mutable state: isTablet, screenWidth, isUgcEnabled and applianceSelectionApi are vals
 * passed unchanged to every gallery block, so different values need a new provider instance.
 */
class RecommendationDetailBlockProvider(
    private val onGoToActivityListener: OnGoToActivityListener,
    private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener,
    private val recommendationService: RecommendationService,
    private val recommendationDetailInformationClickedListener: RecommendationDetailInformationClickedListener,
    private val isTablet: Boolean,
    private val screenWidth: Int,
    private val isUgcEnabled: Boolean,
    private val applianceSelectionApi: ApplianceSelectionApi
) : BlockProvider {

    /**
     * Creates new block instances on every call, so repeated calls return distinct objects rather
     * than a cached list.
     */
    override fun getBlocks(): List<Block> {
        // Each block's first argument is a number from 0 to 3 that follows list order. Each
        // gallery block then takes its title, subtitle, icon and fallback message resources in
        // that order, before the flags and its content type.
        return listOf(
            RecommendationDetailInformationBlock(
                0,
                R.string.common_recommendation_detail_information,
                recommendationService,
                recommendationDetailInformationClickedListener
            ),
            RecommendationDetailBlock(
                1,
                R.string.common_recommendation_detail_content_seasonality_title,
                R.string.common_recommendation_detail_content_seasonality_subtitle,
                R.drawable.ic_season,
                R.string.common_recommendation_detail_content_seasonality_falback_message,
                isUgcEnabled,
                applianceSelectionApi,
                RecommendationGalleryContentType.GALLERY_CONTENT_SEASONALITY,
                recommendationService,
                onGoToActivityListener,
                showNotebookBottomSheetListener,
                isTablet,
                screenWidth
            ),
            RecommendationDetailBlock(
                2,
                R.string.common_recommendation_detail_content_collab_all_title,
                R.string.common_recommendation_detail_content_collab_all_subtitle,
                R.drawable.ic_community,
                R.string.common_recommendation_detail_content_collab_all_falback_message,
                isUgcEnabled,
                applianceSelectionApi,
                RecommendationGalleryContentType.GALLERY_COLLAB_ALL,
                recommendationService,
                onGoToActivityListener,
                showNotebookBottomSheetListener,
                isTablet,
                screenWidth
            ),
            RecommendationDetailBlock(
                3,
                R.string.common_recommendation_detail_content_all_title,
                R.string.common_recommendation_detail_content_all_subtitle,
                R.drawable.ic_habits,
                R.string.common_recommendation_detail_content_all_fallback_message,
                isUgcEnabled,
                applianceSelectionApi,
                RecommendationGalleryContentType.GALLERY_CONTENT_ALL,
                recommendationService,
                onGoToActivityListener,
                showNotebookBottomSheetListener,
                isTablet,
                screenWidth
            )
        )
    }
}
