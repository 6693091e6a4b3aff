/*
 * Implements the gallery repository by splitting work across two sources. Recommendation requests
 * go to the remote data source, and their results are mapped to shared models. The tips flag is
 * read from and written to the local data source. Arguments are forwarded unchanged, and this
 * class caches nothing itself.
 */
package com.zensavo.modrecipes.api.recommendation.gallery

import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.recommendation.RecommendationGalleryContentType
import com.zensavo.modrecipes.api.recommendation.gallery.local.RecommendationGalleryLocalDataSource
import com.zensavo.modrecipes.api.recommendation.gallery.model.mapper.toSharedModel
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.gallery.RecommendationGallery
import com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.mixed.MixedRecommendation
import com.zensavo.modrecipes.api.recommendation.gallery.remote.RecommendationGalleryRemoteDataSource

import io.reactivex.Single

class RecommendationGalleryRepositoryImpl(
    private val remoteGalleryDataSource: RecommendationGalleryRemoteDataSource,
    private val localeDataSource: RecommendationGalleryLocalDataSource
) : RecommendationGalleryRepository {

    override fun getRecommendationGallery(
        galleryContentType: RecommendationGalleryContentType,
        maxResult: Int,
        appliances: Set<Appliance>
    ):
            Single<RecommendationGallery> {
        // Errors from the remote source pass through map unchanged, so callers receive them as
        // errors of the returned Single.
        return remoteGalleryDataSource.getRecommendationGallery(
                galleryContentType,
                maxResult,
                appliances
        ).map {
            it.toSharedModel()
        }
    }

    override fun getMixedRecommendation(
        appliances: Set<Appliance>
    ): Single<MixedRecommendation> {
        return remoteGalleryDataSource.getMixedRecommendation(
                appliances
        ).map {
            it.toSharedModel()
        }
    }

    /**
     * Only the local source is consulted for the tips flag; the remote source is not involved.
     */
    override fun isTipsHasBeenAlreadyDisplayed(): Single<Boolean> = localeDataSource.isTipsHasBeenAlreadyDisplayed()

    override fun setTipsAsAlreadyDisplayed(alreadyDisplayed: Boolean) = localeDataSource.setTipsAsAlreadyDisplayed(alreadyDisplayed)
}
