/*
 * Builds the state stream for a recommendation block by trying three sources in turn: a daily tip
 * first, then a mixed recommendation gallery if that fails, then recipe suggestions if that fails
 * too. Each source is wrapped through mapToSucceeded into a succeeded BlockState holding a UI
 * model, either DailyTipUi or RecommendationUi. Both gallery paths first ask
 * IsMultiApplianceUseCase for a flag, then build item lists, click listeners and a centering
 * decision for RecommendationUi. The constructor's callbacks, listeners and screen details are
 * only passed through to those listeners and UI models.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.block

import com.zensavo.cookeat.R
import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.cookeat.inspiration.block.lifecycle.BlockLifecycleListener
import com.zensavo.cookeat.inspiration.block.recommendation.main.data.DailyTipService
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.MixedGalleryClickListener
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.RecommendationRedirectionToDetailClickListener
import com.zensavo.cookeat.inspiration.block.recommendation.main.listeners.SuggestionClickListener
import com.zensavo.cookeat.inspiration.block.recommendation.model.mapper.toUiModel
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.cookeat.inspiration.usecase.IsMultiApplianceUseCase
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.cookeat.uiblock.block.mapToSucceeded
import com.zensavo.modrecipes.api.recommendation.RecommendationService
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.mixed.MixedRecommendation
import com.zensavo.modrecipes.api.recommendation.suggestion.model.sharedmodel.SuggestionRecipe
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import io.reactivex.Observable
import timber.log.Timber

/**
 * Identifier for the sign-in prompt card that loadSuggestions appends when recommendations are
 * enabled but the user is not authenticated.
 */
const val RECO_INCITEMENT_LOG_IN = 0

/**
 * Identifier for the cookies prompt card that loadSuggestions appends when the user is
 * authenticated but cookies are not available.
 */
const val RECO_INCITEMENT_COOKIES = 1

class RecommendationBlock(
    override val uniqueId: Int,
    private val isMultiApplianceUseCase: IsMultiApplianceUseCase,
    private val isUgcEnabled: Boolean,
    private val dailyTipService: DailyTipService,
    private val recommendationService: RecommendationService,
    private val onGoToActivityListener: OnGoToActivityListener,
    private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener,
    private val startSignUp: () -> Unit,
    private val openCookies: () -> Unit,
    private val isTablet: Boolean,
    private val screenWidth: Int
) : Block {

    /**
     * Pending is emitted first. An error from the daily tip switches to the mixed gallery, and an
     * error there switches to the suggestions. Only an error from the suggestions reaches the
     * subscriber.
     */
    override fun load(): Observable<BlockState> =
        loadDailyTips()
            .onErrorResumeNext(loadMixedRecommendation())
            .onErrorResumeNext(loadSuggestions())
            .startWith(BlockState.Pending)

    /**
     * Any error from dailyTipService is what hands control to the mixed-gallery fallback in load.
     */
    private fun loadDailyTips(): Observable<BlockState> =
        dailyTipService.get()
            .mapToSucceeded { DailyTipUi(uniqueId, it) }
            .toObservable()

    /**
     * If the mixed recommendation source completes without a value, toSingle turns that into an
     * error, so load falls back to the suggestions.
     */
    private fun loadMixedRecommendation(): Observable<BlockState> =
        recommendationService.loadMixedRecommendation()
            .toSingle()
            .flatMap { mixedRecommendations ->
                isMultiApplianceUseCase()
                    .mapToSucceeded { isMultiAppliance ->
                        val recommendationBeans = mutableListOf<RecommendationItem>()

                        // The mapped recipes come first, so any see-more item always sits after
                        // them.
                        recommendationBeans.addAll(mixedRecommendations.recipes.map { it.toUiModel() })

                        // A fallback result gets no see-more entry. The list then holds only the
                        // recipes, which also changes the size used for centering and by the click
                        // listener.
                        if (!mixedRecommendations.fallback) {
                            recommendationBeans.add(
                                RecommendationItem.GalleryToDetailItem(
                                    R.string.common_inspiration_see_more_button
                                )
                            )
                        }

                        // Freezing the list makes the size given to the click listener and the
                        // list given to the UI the same.
                        val immutableRecommendationBeans = recommendationBeans.toList()

                        // The listener gets the item count including any see-more entry. For
                        // example, 5 recipes plus see-more gives 6.
                        val mixedGalleryClickListener = MixedGalleryClickListener(
                            onGoToActivityListener,
                            immutableRecommendationBeans.size
                        )

                        val suggestionRedirectionToDetailClickListener =
                            RecommendationRedirectionToDetailClickListener(onGoToActivityListener)

                        // A single recipe on a tablet with fallback set, so with no see-more
                        // entry, is centered.
                        val isCentered = isCentered(immutableRecommendationBeans.size)

                        RecommendationUi(
                            uniqueId,
                            isUgcEnabled,
                            isMultiAppliance,
                            immutableRecommendationBeans,
                            isCentered,
                            canLoadRecommendation = recommendationService.canLoadRecommendation(),
                            isFallback = mixedRecommendations.fallback,
                            isTablet,
                            screenWidth,
                            object : BlockLifecycleListener {
                                // Only the mixed path attaches a lifecycle listener, so only it
                                // sends a tracking event, and each onDisplay call sends one.
                                override fun onDisplay() {
                                    sendDataTrackingEvent(mixedRecommendations)
                                }
                            },
                            mixedGalleryClickListener,
                            suggestionRedirectionToDetailClickListener,
                            showNotebookBottomSheetListener
                        )
                    }
                    .doOnError { Timber.e(it) }
            }
            .toObservable()

    /**
     * Always starts from one suggestion item, then adds at most one prompt card. The resulting
     * list therefore has one or two entries.
     */
    internal fun loadSuggestions(): Observable<BlockState> =
        recommendationService.loadSuggestions()
            .map { suggestionRecipe ->
                val data = mutableListOf<RecommendationItem>(suggestionRecipe.transformToRecommendationBean())

                // The sign-in prompt takes priority. The cookies prompt is checked only when
                // recommendations are enabled and the user is authenticated.
                if (recommendationService.isEnabled() && !recommendationService.isUserAuthenticated()) {
                    data.add(RecommendationItem.ActionItem(RECO_INCITEMENT_LOG_IN,
                        R.drawable.reco_push_background,
                        R.drawable.reco_push_foreground,
                        R.string.common_inspiration_recommendation_not_connected_highlight_info_title,
                        R.string.common_inspiration_recommendation_not_connected_highlight_info_button_title))
                } else if (recommendationService.isEnabled() && !recommendationService.isCookiesAvailable()) {
                    data.add(RecommendationItem.ActionItem(RECO_INCITEMENT_COOKIES,
                        R.drawable.reco_opt_in_back,
                        R.drawable.reco_opt_in_front,
                        R.string.common_inspiration_recommendation_optout_highlight_info_title,
                        R.string.common_inspiration_recommendation_optout_highlight_info_button_title))
                }

                // An unauthenticated user with recommendations enabled gets a list of two: the
                // suggestion, then the sign-in card.
                data
            }
            .flatMap { recommendationBeans ->
                isMultiApplianceUseCase()
                    .mapToSucceeded { isMultiAppliance ->
                        val suggestionClickListener =
                            SuggestionClickListener(onGoToActivityListener, startSignUp, openCookies)

                        // With a prompt card added there are two items, so even on a tablet the
                        // suggestion is not centered.
                        val isCentered = isCentered(recommendationBeans.size)
                        // The suggestion UI cannot load recommendations, is never marked fallback,
                        // has no lifecycle listener and gets SuggestionClickListener in place of
                        // the gallery listener.
                        RecommendationUi(
                            uniqueId,
                            isUgcEnabled,
                            isMultiAppliance,
                            recommendationBeans,
                            isCentered,
                            canLoadRecommendation = false,
                            isFallback = false,
                            isTablet,
                            screenWidth,
                            null,
                            suggestionClickListener,
                            showNotebookBottomSheetListener = showNotebookBottomSheetListener
                        )
                    }
            }
            .toObservable()

    private fun sendDataTrackingEvent(mixedRecommendations: MixedRecommendation) =
        AnalyticsUtils.sendInspirationBlockShowMixedRecommendationEvent(mixedRecommendations.recipes.map { it.toUiModel() })

    /**
     * Maps a suggestion into a SuggestionRecipeItem, carrying its fields over unchanged except the
     * thumbnail URI.
     */
    private fun SuggestionRecipe.transformToRecommendationBean(): RecommendationItem {
        // With valid media, every "thumb" in the URI becomes a "{size}" placeholder, so
        // ".../thumb/a.jpg" becomes ".../{size}/a.jpg".
        val decode = if (mediaInformation.isValid()) {
            mediaInformation.mediaThumbnailUri.replace("thumb", "{size}")
        } else {
            ""
        }

        return RecommendationItem.RecipeItem.SuggestionRecipeItem(
            topRecipeId,
            variantId,
            title,
            decode,
            domain,
            brand,
            brandThumbnails,
            totalTime,
            rating,
            isUGCRecipe,
            creatorName
        )
    }

    /**
     * Centering requires both a tablet and exactly one item. A phone is never centered, whatever
     * the item count.
     */
    private fun isCentered(itemCount: Int): Boolean = isTablet && itemCount == 1
}
