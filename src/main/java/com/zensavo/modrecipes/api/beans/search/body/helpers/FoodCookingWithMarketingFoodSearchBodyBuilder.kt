/*
 * Builds a relevance-sorted food cooking search limited to a single marketing food, with one facet
 * for each FoodCookingFacetType. Setup is split into two steps. The init block sets the sort, 18
 * returned fields, language, market, status and a BRAND top-recipe filter. The build method then
 * adds the source system, privacy, classification, status, marketing food and optional appliance
 * filters, plus the facet list. Finally it delegates to SearchBodyBuilder.build to produce the
 * body.
 */
package com.zensavo.modrecipes.api.beans.search.body.helpers

import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.search.body.RecipesFacetList
import com.zensavo.modrecipes.api.beans.search.body.RecipesFieldFilter
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.RecipesSort
import com.zensavo.modrecipes.api.foodcooking.detail.FoodCookingFacetType
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType

/**
 * Food cooking search body builder with specific marketing food
 */
class FoodCookingWithMarketingFoodSearchBodyBuilder(
    lang: String,
    market: String,
    val marketingFood: String,
    val appliances: Set<Appliance>?
) : SearchBodyBuilder(lang, market) {

    init {
        sort = RecipesSort(
            RecipesSearchSortType.RELEVANCE.key,
            RecipesSearchSortType.RELEVANCE.sortDirection
        )

        // Built in a local set and assigned once to the inherited fieldList.
        val fieldList = HashSet<String>()
        fieldList.add("resourceMedias")
        fieldList.add("domain")
        fieldList.add("identifier")
        fieldList.add("title")
        fieldList.add("lang")
        fieldList.add("market")
        fieldList.add("brand")
        fieldList.add("creator")
        fieldList.add("publicationDate")
        fieldList.add("community")
        fieldList.add("topRecipe.type")
        fieldList.add("topRecipe.id")
        fieldList.add("privacyLevel")
        fieldList.add("durations.totalTime")
        fieldList.add("classifications")
        fieldList.add("marketingFood")
        fieldList.add("yield.quantity")
        fieldList.add("yield.unit")
        this.fieldList = fieldList

        fieldFilters = arrayListOf(
            RecipesFieldFilter("lang.key", hashSetOf(lang)),
            RecipesFieldFilter("market.key", hashSetOf(market))
        )

        addFieldFilters("status.key", status)

        // Keeps only recipes whose top-recipe type key is "BRAND".
        addFieldFilters("topRecipe.type.key", hashSetOf("BRAND"))
    }

    /**
     * Adds the filters that depend on marketingFood and appliances just before building, after all
     * init-time configuration.
     */
    override fun build(): RecipesSearchBody {
        addFieldFilters("id.sourceSystem.key", "PRO")
        addFieldFilters(
            "privacyLevel.key",
            setOf(
                RecipesConstants.PrivacyLevel.COMMUNITY.value,
                RecipesConstants.PrivacyLevel.PUBLIC.value
            )
        )
        addFieldFilters("classifications.key_FOOD_COOKING", "IS_FOOD_COOKING", "inclusion")
        addFieldFilters("status.key", status)
        addFieldFilters("marketingFood", hashSetOf(marketingFood))

        appliances?.let {
            // When appliances is null, appliances are not filtered at all.
            addAppliancesGroupFilter(appliances)
        }

        val facetList = ArrayList<RecipesFacetList>()
        // Produces one facet per FoodCookingFacetType constant, in declaration order.
        for (facetType in FoodCookingFacetType.values()) {
            facetList.add(RecipesFacetList(facetType.key))
        }
        withFacetList(facetList)

        // Called last so that every filter and facet added above goes into the returned body.
        return super.build()
    }
}
