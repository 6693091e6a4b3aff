/*
 * Builds a recipe search body sorted by the given sortType. Its field list requests "id" and
 * "topRecipe.medias" instead of "resourceMedias" and "identifier", and leaves out
 * "publicationDate". It filters on language, market, PRO source, community or public privacy and
 * the inherited status, and passes IS_FOOD_COOKING as an exclusion. BRAND is required when UGC is
 * off, appliances are filtered when given, and the standard facets are attached last.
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

class RecipesFromNotebookBuilder internal constructor(
        lang: String,
        market: String,
        sortType: RecipesSearchSortType,
        ugcEnabled: Boolean,
        appliances: Set<Appliance>?)
    : SearchBodyBuilder(lang, market) {

    init {
        val key = sortType.key
        val sortDirection = sortType.sortDirection
        // sortType is non-null, so a sort is always set.
        sort = RecipesSort(key, sortDirection)

        fieldList = hashSetOf("id", "topRecipe.medias", "domain", "title",
                "lang", "market", "brand", "creator", "community",
                "topRecipe.type", "topRecipe.id", "privacyLevel", "durations.totalTime", "classifications", "marketingFood",
                "yield.quantity", "yield.unit")

        // A new list replaces the base builder's filters, and the BRAND filter below is appended
        // to it.
        fieldFilters = arrayListOf(
                RecipesFieldFilter("lang.key", hashSetOf(lang)),
                RecipesFieldFilter("market.key", hashSetOf(market)))

        // With UGC enabled no top recipe type restriction is added.
        if (!ugcEnabled) {
            fieldFilters.add(RecipesFieldFilter("topRecipe.type.key", hashSetOf("BRAND")))
        }

        addFieldFilters("id.sourceSystem.key", "PRO")
        addFieldFilters("privacyLevel.key", setOf(RecipesConstants.PrivacyLevel.COMMUNITY.value, RecipesConstants.PrivacyLevel.PUBLIC.value))
        addFieldFilters("classifications.key_FOOD_COOKING", "IS_FOOD_COOKING", "exclusion")

        addFieldFilters("status.key", status)

        // Null skips the appliance filter.
        if (appliances != null) {
            addAppliancesGroupFilter(appliances)
        }

        //facetList
        val facetList = ArrayList<RecipesFacetList>()
        // PACKS is the only facet given params; the other facets are sent with their key alone.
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
    }


}
