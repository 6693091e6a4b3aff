/*
 * Declares the repository the recommendation service delegates to. Gallery and mixed loads take
 * the caller's appliance set, and the remaining methods read and write the flag recording whether
 * tips were already displayed.
 */
package com.zensavo.modrecipes.api.recommendation.gallery

import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.recommendation.RecommendationGalleryContentType
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery.RecommendationGallery
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.mixed.MixedRecommendation

import io.reactivex.Single

interface RecommendationGalleryRepository{

    fun getRecommendationGallery(galleryContentType: RecommendationGalleryContentType, maxResult: Int, appliances: Set<Appliance>): Single<RecommendationGallery>
    fun getMixedRecommendation(appliances: Set<Appliance>): Single<MixedRecommendation>
    fun isTipsHasBeenAlreadyDisplayed(): Single<Boolean>
    /**
     * Takes the value to store, so an implementation can also be asked to reset it.
     */
    fun setTipsAsAlreadyDisplayed(alreadyDisplayed: Boolean)
}
