/*
 * Gson model of recipe timings: prep, cooking, resting and total time as Int fields, plus the
 * quickRecipe flag, each bound by its JSON key.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.recommendation

import com.google.gson.annotations.SerializedName

data class DcpContentDuration(
    @SerializedName("prepTime") val prepTime: Int,
    @SerializedName("cookingTime") val cookingTime: Int,
    @SerializedName("restingTime") val restingTime: Int,
    @SerializedName("totalTime") val totalTime: Int,
    @SerializedName("quickRecipe") val quickRecipe: Boolean
)
