/*
 * Links a media item to an identifier and marks whether it is the cover, false by default.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.model.sharedmodel

data class ExcludedFoodResourceMedia(var identifier: String,
                                     var isCover: Boolean = false,
                                     var media: ExcludedFoodMedia)
