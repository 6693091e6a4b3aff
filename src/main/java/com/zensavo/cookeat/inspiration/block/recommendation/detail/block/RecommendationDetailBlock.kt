/*
 * Builds the block that shows one recommendation gallery. load emits Pending first, then zips the
 * gallery request (limited to NB_MAX_RESULTS items) with the user's appliance list into a single
 * RecommendationDetailUi that mapToSucceeded wraps as a block state. The UI gets the item list,
 * the gallery metadata, a GalleryClickListener and a lifecycle listener whose onDisplay sends the
 * analytics event through sendDataTrackingEvent. Errors are logged with Timber by doOnError but
 * still reach the subscriber, because doOnError does not consume them.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail.block

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.cookeat.inspiration.block.lifecycle.BlockLifecycleListener
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.GalleryClickListener
import com.zensavo.cookeat.inspiration.block.recommendation.model.mapper.toUiModel
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.cookeat.uiblock.block.mapToSucceeded
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modrecipes.api.recommendation.RecommendationGalleryContentType
import com.zensavo.modrecipes.api.recommendation.RecommendationService
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery.RecommendationGallery
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery.RecommendationGalleryContent
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import timber.log.Timber

/**
 * Result limit handed to loadRecommendation. It is a top-level const without private, so other
 * files in the module can also read it.
 */
const val NB_MAX_RESULTS = 10

internal class RecommendationDetailBlock(
        override val uniqueId: Int,
        @param:StringRes private val title: Int,
        @param:StringRes private val subTitle: Int,
        @param:DrawableRes private val icon: Int,
        @param:StringRes private val fallbackTitle: Int,
        private val isUgcEnabled: Boolean,
        private val applianceSelectionApi: ApplianceSelectionApi,
        private val galleryContentType: RecommendationGalleryContentType,
        private val recommendationService: RecommendationService,
        private val onGoToActivityListener: OnGoToActivityListener,
        private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener,
        private val isTablet: Boolean,
        private val screenWidth: Int): Block {

    /**
     * startWith makes subscribers receive Pending before anything else. After that comes either
     * the one built state or an error.
     */
    override fun load(): Observable<BlockState> = loadRecommendationDetail().startWith(BlockState.Pending)

    /**
     * Single.zip emits only after both sources succeed, and a failure in either fails the whole
     * load. showApplianceLogo is true only for two or more appliances: 0 or 1 appliance gives
     * false, 2 gives true.
     */
    private fun loadRecommendationDetail(): Observable<BlockState> = Single.zip(
            recommendationService.loadRecommendation(galleryContentType, NB_MAX_RESULTS),
            applianceSelectionApi.getUserAppliances(),
            BiFunction<RecommendationGallery, List<UserAppliance>, Pair<RecommendationGallery, Boolean>> { recommendationGallery, userAppliances -> recommendationGallery to (userAppliances.size > 1) })
            .mapToSucceeded {(contentItems, showApplianceLogo) ->
                // Add the gallery info item as first item when the gallery is a fallback
                val recipeItems = mutableListOf<RecommendationItem>().apply {
                    // A fallback gallery gets the info item prepended. For example, fallback with
                    // 10 contents gives 11 items, and that 11 is the size later passed to
                    // GalleryClickListener.
                    if (contentItems.fallback) {
                        add(RecommendationItem.GalleryInfoItem)
                    }

                    // Content keeps the service's order and follows the optional info item.
                    addAll(contentItems.galleryContent.map(RecommendationGalleryContent::toUiModel))
                }.toList()

                // Arguments are positional and several are Int resource ids (title, subTitle,
                // icon, fallbackTitle). Swapping two of them still compiles but shows the wrong
                // resources. galleryContentType.type becomes the UI's galleryId.
                RecommendationDetailUi(
                        uniqueId,
                        isTablet,
                        screenWidth,
                        title,
                        subTitle,
                        icon,
                        fallbackTitle,
                        isUgcEnabled,
                        showApplianceLogo,
                        recipeItems,
                        galleryContentType.type,
                        object : BlockLifecycleListener {
                            // RecommendationDetailUi.bind calls this after every bind. The
                            // analytics event is therefore sent once per bind, not once per load.
                            override fun onDisplay() {
                                sendDataTrackingEvent(contentItems, galleryContentType.type)
                            }
                        },
                        GalleryClickListener(
                                onGoToActivityListener,
                                contentItems.galleryInfo.key,
                                contentItems.sebAnaAlgoCode,
                                contentItems.sebAnaAlgoVersion,
                                contentItems.fallback,
                                recipeItems.size),
                        showNotebookBottomSheetListener)
            }
            .doOnError { Timber.e(it) }
            .toObservable()

    /**
     * Sends the display event with the gallery's key, algorithm code and version, fallback flag
     * and mapped content. The content is mapped again from galleryContent, so unlike recipeItems
     * it never includes GalleryInfoItem.
     */
    private fun sendDataTrackingEvent(recommendationGallery: RecommendationGallery, id: String) {
        AnalyticsUtils.sendRecommendationDetailBlockShowEvent(
                id,
                recommendationGallery.galleryInfo.key,
                recommendationGallery.sebAnaAlgoCode,
                recommendationGallery.sebAnaAlgoVersion,
                recommendationGallery.fallback,
                recommendationGallery.galleryContent.map(RecommendationGalleryContent::toUiModel)
        )
    }
}
