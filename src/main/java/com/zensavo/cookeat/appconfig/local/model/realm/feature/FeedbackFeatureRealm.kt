/*
 * Realm model of feedback thresholds, one Int per snake_case JSON key. Every primary constructor
 * parameter has a default, so the constructor can also be called with no arguments, and the init
 * block copies each argument into its matching field.
 */
package com.zensavo.cookeat.appconfig.local.model.realm.feature

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class FeedbackFeatureRealm(
        minLaunches: Int = -1,
        minLaunchesInterval: Int = -1,
        minTimeWatching: Int = -1,
        minRating: Int = -1,
        minRecipesWatched: Int = -1,
        minRecipeLaunches: Int = -1,
        minShoppingListCreated: Int = -1,
        minCollectionSize: Int = -1,
        feedbackPositionList: Int = -1
) : RealmObject() {

    /**
     * These 0 initializers run first and are then overwritten by the init block, so a field the
     * caller does not pass ends up as -1, not 0.
     */
    @SerializedName("min_launches")
    var minLaunches = 0
    @SerializedName("min_launches_interval")
    var minLaunchesInterval = 0
    @SerializedName("min_time_watching")
    var minTimeWatching = 0
    @SerializedName("min_rating")
    var minRating = 0
    @SerializedName("min_recipes_watched")
    var minRecipesWatched = 0
    @SerializedName("min_recipe_launches")
    var minRecipeLaunches = 0
    @SerializedName("min_shopping_list_created")
    var minShoppingListCreated = 0
    @SerializedName("min_collection_size")
    var minCollectionSize = 0
    @SerializedName("feedback_position_list")
    var feedbackPositionList = 0

    /**
     * This block is declared after the properties, so it runs after their initializers; for
     * example, FeedbackFeatureRealm(minRating = 4) leaves minRating at 4 and every other field at
     * -1.
     */
    init {
        this.minLaunches = minLaunches
        this.minLaunchesInterval = minLaunchesInterval
        this.minTimeWatching = minTimeWatching
        this.minRating = minRating
        this.minRecipesWatched = minRecipesWatched
        this.minRecipeLaunches = minRecipeLaunches
        this.minShoppingListCreated = minShoppingListCreated
        this.minCollectionSize = minCollectionSize
        this.feedbackPositionList = feedbackPositionList
    }

}
