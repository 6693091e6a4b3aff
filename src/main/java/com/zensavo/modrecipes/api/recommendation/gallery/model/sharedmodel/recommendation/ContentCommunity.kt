/*
 * Groups view, comment, rater and collector counts with a Float rating value.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation

data class ContentCommunity(val views: Int, val comments: Int, val raters: Int, val rating: Float, val collectors: Int)
