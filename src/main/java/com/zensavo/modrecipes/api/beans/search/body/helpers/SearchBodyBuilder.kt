/*
 * Collects the criteria for a recipe search request through chained calls that return the same
 * builder, then passes the builder itself to RecipesSearchBody in build(). Field filters live in a
 * mutable list of field name plus value set, and facet filters live in a separate list keyed by
 * facet. Replacing setters such as withStatus, withPrivacy and setKitchenwareKeysFilter first
 * remove every entry for their key and then add one. The plain addFieldFilters overloads append
 * without merging, while addFilterValue and addFilterFromValuesList edit the value set of the
 * first matching entry in place. The companion object's factory functions each construct one
 * particular subclass builder from their arguments.
 */
package com.zensavo.modrecipes.api.beans.search.body.helpers

import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.search.body.RecipesFacetFilter
import com.zensavo.modrecipes.api.beans.search.body.RecipesFacetList
import com.zensavo.modrecipes.api.beans.search.body.RecipesFieldFilter
import com.zensavo.modrecipes.api.beans.search.body.RecipesGroup
import com.zensavo.modrecipes.api.beans.search.body.RecipesNestedFieldFiltersGroup
import com.zensavo.modrecipes.api.beans.search.body.RecipesProfileBasedFilters
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.RecipesSort
import com.zensavo.modrecipes.api.ingredients.RecipesWeighingIngredient
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType
import java.util.Date

abstract class SearchBodyBuilder(
        val lang: String,
        val market: String
) {
    /**
     * Used to modify the global behaviour of the field filters.
     */
    var group: RecipesGroup? = null
    /**
     * Set by both withSort overloads; neither of them touches sortType below.
     */
    var sort: RecipesSort? = null

    var sortType: RecipesSearchSortType? = null
    /**
     * Entries are matched by field name. Several methods mutate an entry's value set in place
     * rather than replacing the entry.
     */
    var fieldFilters: MutableList<RecipesFieldFilter> = ArrayList()
    var fieldList: Set<String> = LinkedHashSet()
    var facetList: List<RecipesFacetList> = ArrayList()
    var facetFilters: MutableList<RecipesFacetFilter> = ArrayList()
    var ingredientsSelectedNestedFieldFiltersGroups: MutableList<RecipesNestedFieldFiltersGroup> = ArrayList()
    var ingredientsSelected: MutableList<RecipesWeighingIngredient> = ArrayList()
    /**
     * Defaults to the published and market-validated status values. withStatus leaves this set
     * untouched and works through fieldFilters instead.
     */
    var status = hashSetOf(RecipesConstants.Status.PUBLISHED.value, RecipesConstants.Status.VALIDATED_MARKET.value)
    var profileBasedFilters = RecipesProfileBasedFilters()

    fun withSort(recipesSort: RecipesSort): SearchBodyBuilder {
        this.sort = recipesSort
        return this
    }

    /**
     * Builds a RecipesSort from the sort type's key and direction. The sortType field stays as it
     * was; withSortType sets that one.
     */
    fun withSort(sortType: RecipesSearchSortType): SearchBodyBuilder {
        withSort(RecipesSort(sortType.key, sortType.sortDirection))
        return this
    }

    fun withStatus(status: RecipesConstants.Status): SearchBodyBuilder {
        // Clearing first keeps a single status entry, so calling withStatus twice leaves only the
        // last status.
        removeFilter(FilterType.STATUS)
        addFieldFilters(FilterType.STATUS.key, status.value)
        return this
    }

    fun withStatus(status: HashSet<RecipesConstants.Status>): SearchBodyBuilder {
        removeFilter(FilterType.STATUS)
        // Each enum is mapped to its string value, and the HashSet collapses any repeated values.
        addFieldFilters(FilterType.STATUS.key, HashSet(status.map { it.value }))
        return this
    }

    fun withPrivacy(privacyLevel: RecipesConstants.PrivacyLevel): SearchBodyBuilder {
        removeFilter(FilterType.PRIVACY_LEVEL)
        addFieldFilters(FilterType.PRIVACY_LEVEL.key, privacyLevel.value)
        return this
    }

    fun withGroup(recipesGroup: RecipesGroup): SearchBodyBuilder {
        this.group = recipesGroup
        return this
    }

    fun withProfileBasedApplianceGroup(active: Boolean): SearchBodyBuilder {
        // Only the switch on profileBasedFilters changes here; no field filter is added for it.
        profileBasedFilters.filterApplianceGroup = active
        return this
    }

    fun withProfileBasedKitchenware(active: Boolean): SearchBodyBuilder {
        profileBasedFilters.filterKitchenware = active
        return this
    }

    fun withProfileBasedExcludedFoods(active: Boolean): SearchBodyBuilder {
        profileBasedFilters.filterExcludedFoods = active
        return this
    }

    fun addFieldFilters(fieldFilters: RecipesFieldFilter): SearchBodyBuilder {
        // Appends even when an entry for the same field already exists. addFilterValue and
        // addFilterFromValuesList then edit only the first of such duplicates.
        this.fieldFilters.add(fieldFilters)
        return this
    }

    fun addFieldFilters(field: String, values: Set<String>): SearchBodyBuilder {
        // toMutableSet makes a new mutable set, so later in-place additions never need the
        // caller's set to be mutable.
        this.addFieldFilters(RecipesFieldFilter(field, values.toMutableSet()))
        return this
    }

    fun addFieldFilters(field: String, values: Set<String>, type: String): SearchBodyBuilder {
        this.addFieldFilters(RecipesFieldFilter(field, values.toMutableSet(), type))
        return this
    }

    fun addFieldFilters(field: String, value: String): SearchBodyBuilder {
        this.addFieldFilters(field, setOf(value))
        return this
    }

    fun addFieldFilters(field: String, value: String, type: String): SearchBodyBuilder {
        this.addFieldFilters(field, setOf(value), type)
        return this
    }

    fun withRecipesIdFieldFilters(recipeIds: Set<String>): SearchBodyBuilder {
        val recipesIdList = HashSet<String>()
        for (recipeId in recipeIds) {
            // For example, "abc" yields both "/v1/variants/abc/" and "abc", while an id already
            // containing the path is kept only as given.
            if (!recipeId.contains("/v1/variants/")) {
                recipesIdList.add("/v1/variants/$recipeId/")
            }
            recipesIdList.add(recipeId)
        }
        // An empty input still adds a filter entry, one with an empty value set.
        this.addFieldFilters(RecipesFieldFilter("id.functionalId", recipesIdList))
        return this
    }

    fun withFieldList(fieldList: Set<String>): SearchBodyBuilder {
        this.fieldList = fieldList
        return this
    }

    fun withFacetList(facetList: List<RecipesFacetList>): SearchBodyBuilder {
        this.facetList = facetList
        return this
    }

    fun withFacetFilters(recipesFacetFilter: MutableList<RecipesFacetFilter>): SearchBodyBuilder {
        // Stores the caller's list itself, so later addFacetFilters or removeFilter calls change
        // that same list.
        this.facetFilters = recipesFacetFilter
        return this
    }

    fun addFacetFilters(recipesFacetFilter: RecipesFacetFilter): SearchBodyBuilder {
        facetFilters.add(recipesFacetFilter)

        return this
    }

    fun withSortType(sort: RecipesSearchSortType): SearchBodyBuilder {
        this.sortType = sort
        return this
    }

    /**
     * Add a filter value to the recipes search body
     * @param filterType The type of filter added; facet types go to the facet filters, others to the field filters
     * @param value the value to filter on
     * This method will determine the actual field to use based on the filter type.
     * If the values already exist, the value will be appended. If it does not, we will create a new one for it
     */
    fun addFilterValue(filterType: FilterType, value: String): SearchBodyBuilder {
        if (!filterType.isFacet) {
            // Only the first field filter whose name equals the key exactly is considered.
            val fieldFilter = this.fieldFilters.firstOrNull { it.field == filterType.key }?.values

            if (null != fieldFilter) {
                // The existing entry keeps its match and type as they are. Because the values form
                // a set, adding a value that is already there changes nothing.
                fieldFilter.add(value)
            } else {
                val recipesFieldFilter = RecipesFieldFilter(filterType.key, mutableSetOf(value))

                when (filterType) {
                    // These defaults are applied only when the entry is first created. For
                    // example, the first DURATION value produces match "lessThan", and later
                    // values just join its set.
                    FilterType.DURATION -> {
                        recipesFieldFilter.match = "lessThan"
                    }
                    FilterType.KITCHENWARE -> {
                        recipesFieldFilter.type = "exclusion"
                    }
                    else -> {}
                }

                this.fieldFilters.add(recipesFieldFilter)
            }
        } else {
            // Facet values are never merged: every call appends a new facet filter, even for a
            // facet and key already present.
            val facetFilter = RecipesFacetFilter()
            facetFilter.facet = filterType.key
            facetFilter.key = value
            this.facetFilters.add(facetFilter)
        }
        return this
    }

    fun removeFilter(filterType: FilterType): SearchBodyBuilder {
        if (filterType.isFacet) {
            // Removes every entry for the key, not only the first one, for both facets and fields.
            this.facetFilters.removeAll { it.facet == filterType.key }
        } else {
            this.removeFilterFromField(filterType.key)
        }
        return this
    }

    private fun removeFilterFromField(field: String): SearchBodyBuilder {
        // Exact, case-sensitive field match, unlike the case-insensitive lookup in
        // addFilterFromValuesList.
        this.fieldFilters.removeAll { it.field == field }
        return this
    }

    /**
     * Add a kitchenware filter value to the recipes search body.
     * Helper for addFilterValue(FilterType.KITCHENWARE, "kitchenwareKey")
     *
     * @param kitchenwareListKeys the list of selected kitchenware keys
     * @param exclusive is the search in inclusion or exclusion
     */
    fun setKitchenwareKeysFilter(kitchenwareListKeys: Set<String>, exclusive: Boolean): SearchBodyBuilder {
        // Replaces any earlier kitchenware entry. For example, keys {"a","b"} with exclusive=false
        // give one entry of type "inclusion", whereas addFilterValue creates kitchenware entries
        // as "exclusion".
        this.removeFilter(FilterType.KITCHENWARE)
        val recipesFieldFilter = RecipesFieldFilter(
                FilterType.KITCHENWARE.key,
                (kitchenwareListKeys.toMutableSet()),
                if (exclusive) "exclusion" else "inclusion")
        this.fieldFilters.add(recipesFieldFilter)
        return this
    }

    /**
     * Helper to add a new filter for applianceGroups
     */
    fun addAppliancesGroupFilter(appliances: Set<Appliance>): SearchBodyBuilder {
        return this.addFilterFromValuesList(
            "applianceGroups.reference.key",
            appliances.mapNotNull { it.groupId }.toSet(),
            "inclusion")
    }

    /**
     * Helper to add a new filter for excludedFoods
     */
    fun addExcludedFoodFilter(excludedFoods: Set<String>): SearchBodyBuilder {
        return this.addFilterFromValuesList("excludedFoods.key",  excludedFoods, "exclusion")
    }

    /**
     * Helper to add a new filter excluding marketing food
     */
    fun addExcludedMarketingFoodFilter(marketingFoods: Set<String>): SearchBodyBuilder {
        return this.addFilterFromValuesList(
            "ingredients.topIngredient.food.key", marketingFoods, "exclusion"
        )
    }

    /**
     * When values is non-empty, an existing entry's values are replaced, or a new entry of the
     * given type is added. When values is empty, the field's entries are removed.
     */
    private fun addFilterFromValuesList(fieldKey: String,
                                        values: Set<String>,
                                        filterType: String): SearchBodyBuilder {
        if (values.isNotEmpty()) {
            // Field names are compared case-insensitively here. An entry found this way keeps its
            // original type string, even if filterType differs.
            val fieldFilter = this.fieldFilters.firstOrNull { fieldKey.equals(it.field, true) }?.values
            if (null != fieldFilter) {
                // Replace rather than merge: an existing {"x"} called with {"y","z"} ends up as
                // {"y","z"}.
                fieldFilter.clear()
                fieldFilter.addAll(values)
            } else {
                this.addFieldFilters(fieldKey, values, filterType)
            }
        } else {
            // Removal uses exact field matching, so an entry whose name differs only in case stays
            // in place.
            this.removeFilterFromField(fieldKey)
        }
        return this
    }

    /**
     * Open so subclasses can override it; the default passes this builder, with all its
     * accumulated fields, to the RecipesSearchBody constructor.
     */
    open fun build(): RecipesSearchBody {
        return RecipesSearchBody(this)
    }

    companion object {
        @JvmStatic
        fun searchForFoodCooking(lang: String, market: String,
                                 appliances: Set<Appliance>?,
                                 recipesGateway: RecipesGateway
        ): FoodCookingSearchBodyBuilder {
            return FoodCookingSearchBodyBuilder(lang, market, appliances, recipesGateway)
        }

        @JvmStatic
        fun searchForFoodCookingWithMarketingFood(lang: String, market: String,
                                                  marketingFood: String,
                                                  appliances: Set<Appliance>?
        ): FoodCookingWithMarketingFoodSearchBodyBuilder {
            return FoodCookingWithMarketingFoodSearchBodyBuilder(lang, market, marketingFood,
                                                                 appliances)
        }

        @JvmStatic
        fun searchForFoodCookingFacet(lang: String, market: String,
                                      ingredientName: String,
                                      ingredientQuantity: String?,
                                      domains: Set<String>?
        ): FoodCookingFacetSearchBodyBuilder {
            return FoodCookingFacetSearchBodyBuilder(lang, market, ingredientName,
                                                     ingredientQuantity, domains)
        }

        @JvmStatic
        fun searchForRecipes(lang: String, market: String,
                             sort: RecipesSearchSortType = RecipesSearchSortType.POPULARITY,
                             ugcEnabled: Boolean = false
        ): RecipesSearchBodyBuilder {
            return RecipesSearchBodyBuilder(lang, market, sort, ugcEnabled)
        }

        @JvmStatic
        fun searchRecipesFromNotebook(lang: String, market: String,
                                      sortType: RecipesSearchSortType,
                                      withUgcEnabled: Boolean, appliances: Set<Appliance>?
        ): RecipesFromNotebookBuilder {
            return RecipesFromNotebookBuilder(lang, market, sortType, withUgcEnabled, appliances)
        }

        @JvmStatic
        fun searchRecipesPublishedWithoutFoodCooking(lang: String, market: String,
                                                     sortType: RecipesSearchSortType,
                                                     withUgcEnabled: Boolean,
                                                     appliances: Set<Appliance>?,
                                                     recipesGateway: RecipesGateway
        ): RecipePublishedWithoutFoodCookingSearchBodyBuilder {
            return RecipePublishedWithoutFoodCookingSearchBodyBuilder(lang, market,
                                                                      sortType, withUgcEnabled,
                                                                      appliances, recipesGateway)
        }

        @JvmStatic
        fun searchRecipesForVariant(lang: String, market: String, topRecipeId: String,
                                    yieldValue: String): RecipeSearchBodyForVariantBuilder {
            return RecipeSearchBodyForVariantBuilder(lang, market, topRecipeId, yieldValue)
        }

        @JvmStatic
        fun searchRecipesFromModificationDateAndRating(lang: String, market: String,
                                                       sortType: RecipesSearchSortType,
                                                       appliances: Set<Appliance>?,
                                                       modificationDate: Date, minRating: Int,
                                                       ugcEnabled: Boolean
        ): RecipeSearchBodyFromDateAndRatingBuilder {
            return RecipeSearchBodyFromDateAndRatingBuilder(lang, market, sortType,
                                                            appliances, modificationDate,
                                                            minRating, ugcEnabled)
        }

        @JvmStatic
        fun searchRecipesForRecommendation(lang: String, market: String,
                                           appliances: Set<Appliance>?
        ): RecipeSearchBodyForRecommendation {
            return RecipeSearchBodyForRecommendation(lang, market, appliances)
        }

        /**
         * Unlike the other factories, this one takes no lang or market; everything comes from the
         * given body.
         */
        @JvmStatic
        fun searchFromBody(body: RecipesSearchBody): RecipeSearchBodyFromSearchBody {
            return RecipeSearchBodyFromSearchBody(body)
        }
    }
}
