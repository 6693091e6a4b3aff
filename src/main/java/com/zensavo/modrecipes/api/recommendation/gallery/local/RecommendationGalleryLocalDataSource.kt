/*
 * Contract for persisting whether the recommendation gallery tips were already shown.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.local

import io.reactivex.Single

interface RecommendationGalleryLocalDataSource {
    fun isTipsHasBeenAlreadyDisplayed(): Single<Boolean>
    fun setTipsAsAlreadyDisplayed(alreadyDisplayed: Boolean)
}
