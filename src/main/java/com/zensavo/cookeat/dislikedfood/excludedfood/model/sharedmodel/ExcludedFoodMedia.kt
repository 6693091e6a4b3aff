/*
 * Describes one media item by its type plus original and thumbnail references.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.model.sharedmodel

data class ExcludedFoodMedia(var type: String,
                             var original: String,
                             var thumbnail: String)
