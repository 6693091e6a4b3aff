package com.zensavo.modrecipes.api.beans.search.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A group of nested field filters matched together within one scope (a selected ingredient: its
 * name, and its quantity and unit when weighed).
 */
data class RecipesNestedFieldFiltersGroup(
        @SerializedName("scope") var scope: String? = null,
        @SerializedName("nestedFieldFilters") var recipesNestedFieldFilters: List<RecipesNestedFieldFilters> = ArrayList()
) : Serializable
