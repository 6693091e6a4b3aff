/*
 * Holds an optional facetPrefix, which Gson serializes under the key facetPrefix.
 */
package com.zensavo.modrecipes.api.beans.search.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecipesFacetListParams(@SerializedName("facetPrefix") var facetPrefix: String? = null) : Serializable
