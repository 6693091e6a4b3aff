/*
 * Common callback for recommendation list clicks, taking the clicked item and its position.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.listeners

import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem

interface RecommendationItemClickedListener {
    fun onItemClicked(item: RecommendationItem, position: Int)
}
