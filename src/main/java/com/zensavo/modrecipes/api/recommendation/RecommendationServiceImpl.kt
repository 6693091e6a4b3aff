/*
 * Implements the recommendation service by checking gateway state before delegating gallery
 * requests to the gallery repository. Suggestion and tips-flag calls go straight through to their
 * repositories. Gallery and mixed loads run only when canLoadRecommendation passes, and then send
 * the gateway's current appliance set.
 */
package com.zensavo.modrecipes.api.recommendation

import com.zensavo.modrecipes.api.recommendation.gallery.RecommendationGalleryRepository
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery.RecommendationGallery
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.mixed.MixedRecommendation
import com.zensavo.modrecipes.api.recommendation.suggestion.SuggestionRepository

import io.reactivex.Maybe
import io.reactivex.Single

class RecommendationServiceImpl(
    private val recommendationGalleryRepository: RecommendationGalleryRepository,
    private val suggestionRepository: SuggestionRepository,
    private val gateway: RecommendationServiceGateway
) : RecommendationService {

    override fun isEnabled() = gateway.isEnabled()

    override fun isUserAuthenticated() = gateway.isUserAuthenticated()

    override fun isCookiesAvailable() = gateway.isCookiesAvailable()

    /**
     * The gate and the appliance lookup run at call time, not at subscription, so a Single
     * subscribed later still reflects the state when it was created.
     */
    override fun loadRecommendation(galleryContentType: RecommendationGalleryContentType, maxResult: Int): Single<RecommendationGallery> {
        return if (canLoadRecommendation()) {
            recommendationGalleryRepository.getRecommendationGallery(
                    galleryContentType,
                    maxResult,
                    appliances = gateway.getAppliances()
            )
        } else {
            Single.error<RecommendationGallery>(Exception("User not authenticated or cookies not available."))
        }
    }

    override fun loadMixedRecommendation(): Maybe<MixedRecommendation> {
        return if (canLoadRecommendation()) {
            recommendationGalleryRepository.getMixedRecommendation(
                    appliances = gateway.getAppliances()
            ).toMaybe()
        } else {
            // A refused mixed load completes empty instead of failing, unlike loadRecommendation,
            // which emits an error.
            Maybe.empty()
        }
    }

    /**
     * Short-circuits in this order: if the feature is disabled, cookies and login are not queried.
     */
    override fun canLoadRecommendation() = isEnabled() && isCookiesAvailable() && isUserAuthenticated()

    /**
     * Runs whatever the gate says; an unauthenticated user gets usePublicPrivacy = true.
     */
    override fun loadSuggestions() = suggestionRepository.getSuggestionRecipe(usePublicPrivacy = !gateway.isUserAuthenticated())

    override fun isTipsHasBeenAlreadyDisplayed(): Single<Boolean> = recommendationGalleryRepository.isTipsHasBeenAlreadyDisplayed()

    /**
     * Always stores true, so this service cannot clear the flag.
     */
    override fun setTipsAsAlreadyDisplayed() = recommendationGalleryRepository.setTipsAsAlreadyDisplayed(true)
}
