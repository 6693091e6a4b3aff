/*
 * Holds nine integer thresholds for feedback, and each one falls back to -1 when it is omitted.
 */
package com.zensavo.cookeat.appconfig.local.model.json.feature

/**
 * -1 keeps an omitted value apart from an explicit 0, so FeedbackFeature(minRating = 4) leaves the
 * other eight at -1.
 */
data class FeedbackFeature(val minLaunches: Int = -1,
                           val minLaunchesInterval: Int = -1,
                           val minTimeWatching: Int = -1,
                           val minRating: Int = -1,
                           val minRecipesWatched: Int = -1,
                           val minRecipeLaunches: Int = -1,
                           val minShoppingListCreated: Int = -1,
                           val minCollectionSize: Int = -1,
                           val feedbackPositionList: Int = -1)
