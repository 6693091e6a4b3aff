/*
 * Builds a search body for recipes modified after a given date, optionally with a minimum rating.
 * It applies the language, market, PRO source, community or public privacy, inherited status and
 * IS_FOOD_COOKING exclusion filters, plus an optional appliance filter and the standard facets.
 * ugcEnabled acts in two places: when false a BRAND field filter is added, and when true the
 * RECIPE_TYPE facet filter is set to UGC. The modification date filter is appended last, after all
 * other setup.
 */
package com.zensavo.modrecipes.api.beans.search.body.helpers

import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.search.body.RecipesFacetList
import com.zensavo.modrecipes.api.beans.search.body.RecipesFacetListParams
import com.zensavo.modrecipes.api.beans.search.body.RecipesFieldFilter
import com.zensavo.modrecipes.api.beans.search.body.RecipesSort
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType
import com.zensavo.modrecipes.api.utils.DateUtils
import com.zensavo.modrecipes.api.utils.FilterUtils

import java.util.Date

class RecipeSearchBodyFromDateAndRatingBuilder internal constructor(
        lang: String,
        market: String,
        sortType: RecipesSearchSortType,
        appliances: Set<Appliance>?,
        modificationDate: Date,
        minRating: Int,
        ugcEnabled: Boolean)
    : SearchBodyBuilder(lang, market) {

    init {

        // sortType is non-null in this constructor, so a sort is always set.
        sort = RecipesSort(sortType.key, sortType.sortDirection)

        fieldList = hashSetOf("resourceMedias" , "domain", "identifier", "title",
                "lang", "market", "brand", "creator", "publicationDate", "community",
                "topRecipe.type", "topRecipe.id", "privacyLevel", "durations.totalTime", "classifications", "marketingFood",
                "yield.quantity", "yield.unit")

        // A new list replaces the base builder's filters; the BRAND and modificationDate filters
        // below are appended to it.
        fieldFilters = arrayListOf(
            RecipesFieldFilter("lang.key", hashSetOf(lang)),
            RecipesFieldFilter("market.key", hashSetOf(market))
        )

        if (!ugcEnabled) {
            fieldFilters.add(RecipesFieldFilter("topRecipe.type.key", hashSetOf("BRAND")))
        }

        addFieldFilters("id.sourceSystem.key", "PRO")
        addFieldFilters("privacyLevel.key", setOf(RecipesConstants.PrivacyLevel.COMMUNITY.value, RecipesConstants.PrivacyLevel.PUBLIC.value))
        addFieldFilters("classifications.key_FOOD_COOKING", "IS_FOOD_COOKING", "exclusion")

        addFieldFilters("status.key", status)

        if (appliances != null) {
            addAppliancesGroupFilter(appliances)
        }

        // One facet per isFacet FilterType in enum order; PACKS alone receives the params string.
        val facetList = ArrayList<RecipesFacetList>()
        for (type in FilterType.values()) {
            if (type.isFacet) {
                val facetKey = type.key
                val facet = RecipesFacetList(facetKey)
                if (type == FilterType.PACKS) {
                    facet.params = RecipesFacetListParams("PUBLISHED\u00a4\u00a4MARKETING")
                }
                facetList.add(facet)
            }
        }
        withFacetList(facetList)

        // This runs after the facets are attached. When ugcEnabled is false, no RECIPE_TYPE value
        // is set here and the BRAND field filter above applies instead.
        if (ugcEnabled) {
            // replaces any recipe type filter with UGC only
            removeFilter(FilterType.RECIPE_TYPE)
            addFilterValue(FilterType.RECIPE_TYPE, "UGC")
        }

        // Zero means no rating filter. Any other value, for example 4, is turned into a facet key
        // by FilterUtils.getRatingFacetKey(4) and added as a RATING value.
        if (minRating != 0) {
            addFilterValue(FilterType.RATING, FilterUtils.getRatingFacetKey(minRating))
        }

        // The date is formatted with the RFC 3339 pattern from DateUtils and sent as text in a
        // "moreThan" field filter.
        val lastRefreshDate = DateUtils.getSimpleDateFormatRFC3339().format(modificationDate)
        fieldFilters.add(RecipesFieldFilter("modificationDate", mutableSetOf(lastRefreshDate), null, "moreThan"))
    }
}
