/*
 * Holds the display data of one suggested recipe, plus a mutable save time from which isUpToDate
 * decides whether that time falls on the current day.
 */
package com.zensavo.modrecipes.api.recommendation.suggestion.model.sharedmodel

import android.text.format.DateUtils

import com.zensavo.modrecipes.api.core.MediaInformations

/**
 * POJO object representing suggestion recipes
 */
class SuggestionRecipe(
    val title: String,
    val mediaInformation: MediaInformations,
    val domain: String,
    val topRecipeId: String,
    val variantId: String,
    val totalTime: Int,
    val brand: String?,
    val brandThumbnails: String?,
    val rating: Float,
    val isUGCRecipe: Boolean,
    val creatorName: String?
) {

    /**
     * Epoch milliseconds; left at 0 it points to 1970, so isUpToDate stays false until a caller
     * sets a real time.
     */
    var savedTimestamp = 0L

    val isUpToDate: Boolean
        get() = DateUtils.isToday(savedTimestamp)

}
