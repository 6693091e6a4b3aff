/*
 * Groups a brand name, on/off feature switches, UGC recipe URLs and contact emails into one
 * immutable value with data-class equality and copy.
 */
package com.zensavo.cookeat.appconfig.dcp.model.market

/**
 * No field has a default, so each of the eleven values must be passed when constructing it.
 */
data class MarketSpecificSettings(
        val brand: String,
        val isWelcomeScreenEnabled: Boolean,
        val isVocalEnabled: Boolean,
        val isRemoteEnabled: Boolean,
        val isRecommendationEnabled: Boolean,
        val isUgcEnabled: Boolean,
        val createUgcRecipeUrl: String,
        val editUgcRecipeUrl: String,
        val ugcReportEmail: String,
        val feedbackEmail: String,
        val isDislikedFoodEnabled: Boolean
)
