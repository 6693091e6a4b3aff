/*
 * Contract for fetching a recommendation gallery and mixed recommendations as RxJava Singles, plus
 * reading and writing a tips-already-displayed flag. Both implementations here answer only the
 * fetches: reading the flag errors and writing it does nothing.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.remote

import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.recommendation.RecommendationGalleryContentType
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.gallery.DcpRecommendationGallery
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.mixed.DcpMixedRecommendation
import io.reactivex.Single

/**
 * @suppress
 */
interface RecommendationGalleryRemoteDataSource {
    /**
     * maxResult caps how many results are requested, and appliances go into the request body.
     */
    fun getRecommendationGallery(galleryContentType: RecommendationGalleryContentType, maxResult: Int, appliances: Set<Appliance>): Single<DcpRecommendationGallery>

    fun getMixedRecommendation(appliances: Set<Appliance>): Single<DcpMixedRecommendation>

    fun isTipsHasBeenAlreadyDisplayed(): Single<Boolean>

    fun setTipsAsAlreadyDisplayed(alreadyDisplayed: Boolean)
}
