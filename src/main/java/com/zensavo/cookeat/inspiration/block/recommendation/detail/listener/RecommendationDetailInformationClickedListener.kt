/*
 * Single-method callback that receives the uniqueId of a clicked recommendation-detail information
 * block.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail.listener

fun interface RecommendationDetailInformationClickedListener {
    fun onRecommendationDetailInformationClicked(uniqueId: Int)
}
