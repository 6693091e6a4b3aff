/*
 * Value holding a brand's key, display name and thumbnail URL string.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation

data class ContentBrand(val key: String, val name: String, val thumbnailUrl: String)
