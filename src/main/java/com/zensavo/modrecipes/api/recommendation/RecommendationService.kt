/*
 * Declares the recommendation operations callers use: gallery and mixed loads returned as reactive
 * streams, suggestion loading, the checks that decide whether loading may happen, and a stored
 * flag for whether tips were already shown. Each implementation decides how the checks are made
 * and what a refused load emits.
 */
package com.zensavo.modrecipes.api.recommendation

import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery.RecommendationGallery
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.mixed.MixedRecommendation
import com.zensavo.modrecipes.api.recommendation.suggestion.model.sharedmodel.SuggestionRecipe

import io.reactivex.Maybe
import io.reactivex.Single

interface RecommendationService {

    fun loadRecommendation(galleryContentType: RecommendationGalleryContentType, maxResult: Int): Single<RecommendationGallery>

    fun loadMixedRecommendation(): Maybe<MixedRecommendation>

    fun isEnabled(): Boolean

    fun isUserAuthenticated(): Boolean

    fun isCookiesAvailable(): Boolean

    fun canLoadRecommendation(): Boolean

    fun loadSuggestions(): Single<SuggestionRecipe>

    /**
     * Read asynchronously, while the matching setter below returns nothing and takes no value.
     */
    fun isTipsHasBeenAlreadyDisplayed(): Single<Boolean>

    fun setTipsAsAlreadyDisplayed()
}
