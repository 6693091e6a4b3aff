/*
 * Holds a search request body whose fields map to JSON keys through Gson's SerializedName
 * annotations. It is created either empty or by copying every value from a SearchBodyBuilder. The
 * public ingredientsSelected property reads and writes a private backing list that is sent under
 * the key "ingredientSelected". The equals and hashCode methods compare the same seven fields and
 * ignore group, sort and sortType.
 */
package com.zensavo.modrecipes.api.beans.search.body

import com.google.gson.annotations.SerializedName
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.ingredients.RecipesWeighingIngredient
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType
import java.io.Serializable

class RecipesSearchBody : Serializable {

    @SerializedName("fieldList")
    var fieldList: Set<String> = HashSet()
    @SerializedName("fieldFilters")
    var fieldFilters: MutableList<RecipesFieldFilter> = ArrayList()

    @SerializedName("facetList")
    var facetList: List<RecipesFacetList> = ArrayList()
    @SerializedName("facetFilters")
    var facetFilters: MutableList<RecipesFacetFilter> = ArrayList()

    @SerializedName("nestedFieldFiltersGroup")
    var ingredientsSelectedNestedFieldFiltersGroups: MutableList<RecipesNestedFieldFiltersGroup> =
        ArrayList()
    @SerializedName("profileBasedFilters")
    var profileBasedFilters: RecipesProfileBasedFilters =
        RecipesProfileBasedFilters()
    /**
     * Backing list for ingredientsSelected; only its contents are replaced after construction,
     * through the setter.
     */
    @SerializedName("ingredientSelected")
    private var internalIngredientsSelected: MutableList<RecipesWeighingIngredient> = ArrayList()

    @SerializedName("group")
    var group: RecipesGroup? = null
    @SerializedName("sort")
    var sort: RecipesSort? = null
    /**
     * Marked transient, so it is left out of both Java serialization and Gson output and acts only
     * as client-side state.
     */
    @Transient
    var sortType: RecipesSearchSortType? = null

    constructor()

    /**
     * Assigns each builder value in turn; facetList alone goes through toMutableList, which
     * produces a new list from the builder's facets.
     */
    constructor(builder: SearchBodyBuilder) {
        group = builder.group
        sort = builder.sort
        fieldFilters = builder.fieldFilters
        fieldList = builder.fieldList
        facetFilters = builder.facetFilters
        facetList = builder.facetList.toMutableList()
        internalIngredientsSelected = builder.ingredientsSelected
        ingredientsSelectedNestedFieldFiltersGroups =
            builder.ingredientsSelectedNestedFieldFiltersGroups
        profileBasedFilters = builder.profileBasedFilters
        sortType = builder.sortType
    }

    /**
     * The setter clears and refills the existing backing list instead of replacing it, so a list
     * obtained earlier from the getter shows the new contents.
     */
    var ingredientsSelected: MutableList<RecipesWeighingIngredient>
        get() = internalIngredientsSelected

        set(ingredientsSelected) {
            internalIngredientsSelected.clear()
            internalIngredientsSelected.addAll(ingredientsSelected)
        }

    /**
     * Group, sort and sortType are not compared, so two bodies that differ only in sorting are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as RecipesSearchBody
        return fieldList == other.fieldList
                && fieldFilters == other.fieldFilters
                && facetList == other.facetList
                && facetFilters == other.facetFilters
                && ingredientsSelectedNestedFieldFiltersGroups == other.ingredientsSelectedNestedFieldFiltersGroups
                && profileBasedFilters == other.profileBasedFilters
                && internalIngredientsSelected == other.internalIngredientsSelected
    }

    /**
     * Combines the same seven fields as equals with the usual multiply-by-31 scheme, so equal
     * bodies give equal hashes.
     */
    override fun hashCode(): Int {
        var result = fieldList.hashCode()
        result = 31 * result + fieldFilters.hashCode()
        result = 31 * result + facetList.hashCode()
        result = 31 * result + facetFilters.hashCode()
        result = 31 * result + ingredientsSelectedNestedFieldFiltersGroups.hashCode()
        result = 31 * result + profileBasedFilters.hashCode()
        result = 31 * result + internalIngredientsSelected.hashCode()
        return result
    }
}
