/*
 * Produces a tips block that appears only until the user dismisses it. load asks the service
 * whether tips were already displayed and emits Succeeded with an information UI when they were
 * not, or Empty when they were. Unlike the detail block, no Pending state comes first. The block
 * passes itself to the UI as click listener, so a click first records the tips as displayed and
 * then forwards to the outer listener.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail.block

import androidx.annotation.StringRes

import com.zensavo.cookeat.inspiration.block.recommendation.detail.listener.RecommendationDetailInformationClickedListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.modrecipes.api.recommendation.RecommendationService

import io.reactivex.Observable

import timber.log.Timber

internal class RecommendationDetailInformationBlock(
        override val uniqueId: Int,
        @param:StringRes private val title: Int,
        private val recommendationService: RecommendationService,
        private val recommendationDetailInformationClickedListener: RecommendationDetailInformationClickedListener): Block, RecommendationDetailInformationClickedListener {

    override fun load(): Observable<BlockState> = loadRecommendationDetailTips()

    private fun loadRecommendationDetailTips(): Observable<BlockState> = recommendationService.isTipsHasBeenAlreadyDisplayed()
            .map { isTipsHasBeenAlreadyDisplayed ->
                if (!isTipsHasBeenAlreadyDisplayed) {
                    // this is passed as listener so that clicks route through
                    // onRecommendationDetailInformationClicked below.
                    BlockState.Succeeded(RecommendationDetailInformationUi(uniqueId, title, this))
                } else {
                    BlockState.Empty()
                }
            }
            .doOnError { Timber.e(it) }
            .toObservable()

    override fun onRecommendationDetailInformationClicked(blockId: Int) {
        // Recorded before forwarding, so any later load of this block emits Empty.
        recommendationService.setTipsAsAlreadyDisplayed()
        recommendationDetailInformationClickedListener.onRecommendationDetailInformationClicked(blockId)
    }
}
