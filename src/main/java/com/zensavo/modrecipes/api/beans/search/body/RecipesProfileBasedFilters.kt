/*
 * Three Gson-serialized boolean flags, each false unless set.
 */
package com.zensavo.modrecipes.api.beans.search.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecipesProfileBasedFilters(
        @SerializedName("filterApplianceGroup") var filterApplianceGroup: Boolean = false,
        @SerializedName("filterExcludedFoods") var filterExcludedFoods: Boolean = false,
        @SerializedName("filterKitchenwares") var filterKitchenware: Boolean = false
) : Serializable
