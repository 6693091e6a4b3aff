/*
 * Stores the tips-shown flag in Hawk and reads it back lazily through a Single.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.local

import com.zensavo.modcore.extension.rx.safeOnSuccess
import com.orhanobut.hawk.Hawk
import io.reactivex.Single

/**
 * Read and write share this key, so they touch one stored entry.
 */
private const val RECOMMENDATION_DETAIL_TIPS_ALREADY_DISPLAYED = "RECOMMENDATION_DETAIL_TIPS_ALREADY_DISPLAYED"

class RecommendationLocalDataSource : RecommendationGalleryLocalDataSource {

    override fun isTipsHasBeenAlreadyDisplayed(): Single<Boolean> {
        // Runs on every subscription and yields false until a value has been put.
        return Single.create { emitter -> emitter.safeOnSuccess(Hawk.get(
                RECOMMENDATION_DETAIL_TIPS_ALREADY_DISPLAYED, false))
        }
    }

    override fun setTipsAsAlreadyDisplayed(alreadyDisplayed: Boolean) {
        Hawk.put(RECOMMENDATION_DETAIL_TIPS_ALREADY_DISPLAYED, alreadyDisplayed)
    }
}
