/*
 * Holds five timing fields; totalTime is passed in, not computed from the other three.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation

data class ContentDuration(val prepTime: Int, val cookingTime: Int, val restingTime: Int, val totalTime: Int, val quickRecipe: Boolean)
