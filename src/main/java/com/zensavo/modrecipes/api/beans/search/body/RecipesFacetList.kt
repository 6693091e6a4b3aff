/*
 * Serializable facet entry: a nullable, mutable name and optional params, serialized by Gson under
 * matching keys.
 */
package com.zensavo.modrecipes.api.beans.search.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecipesFacetList(
    @SerializedName("name") var name: String? = null,
    @SerializedName("params") var params: RecipesFacetListParams? = null
) : Serializable
