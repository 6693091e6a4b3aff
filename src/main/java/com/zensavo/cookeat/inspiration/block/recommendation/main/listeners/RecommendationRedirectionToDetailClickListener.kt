/*
 * Opens the recommendation detail screen with no navigation parameters, then logs the redirection
 * click to analytics.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.listeners

import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener

class RecommendationRedirectionToDetailClickListener(private val onGoToActivityListener: OnGoToActivityListener) {

    /**
     * onSubtitle, false by default, only reaches the analytics event; navigation is identical
     * either way.
     */
    fun onClicked(onSubtitle: Boolean = false) {
        onGoToActivityListener.onGoToActivityRequested(
                CookeatNavigationDictionary.RecommendationDetailPath.TAG
        )
        AnalyticsUtils.sendRedirectionToRecommendationDetailClickListener(onSubtitle)
    }

}
