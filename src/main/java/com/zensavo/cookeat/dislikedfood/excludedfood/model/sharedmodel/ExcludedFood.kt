/*
 * Represents an excludable food as a tree node, with optional child foods and media.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.model.sharedmodel

data class ExcludedFood(val key: String,
                        val translatedName: String,
                        var children: List<ExcludedFood>?,
                        val medias: List<ExcludedFoodResourceMedia>?)
