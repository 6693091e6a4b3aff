/*
 * Builds a recipe search body for one language and market, limited to the PRO source, community or
 * public privacy and the inherited status values, with the IS_FOOD_COOKING classification passed
 * as an exclusion. BRAND top recipes are required when UGC is off, and appliances are filtered
 * when given. All setup runs in init in a fixed order, so the body is fully configured on
 * construction. The steps write the inherited sort, field list, filter list, facet list and the
 * profile-based excluded-foods flag.
 */
package com.zensavo.modrecipes.api.beans.search.body.helpers

import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.search.body.RecipesFacetList
import com.zensavo.modrecipes.api.beans.search.body.RecipesFacetListParams
import com.zensavo.modrecipes.api.beans.search.body.RecipesFieldFilter
import com.zensavo.modrecipes.api.beans.search.body.RecipesSort
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType

class RecipePublishedWithoutFoodCookingSearchBodyBuilder internal constructor(
    lang: String,
    market: String,
    sortType: RecipesSearchSortType?,
    ugcEnabled: Boolean,
    appliances: Set<Appliance>?,
    recipesGateway: RecipesGateway
) : SearchBodyBuilder(lang, market) {

    init {
        // A null sortType leaves whatever sort the base builder already holds; no default is
        // chosen here.
        if (sortType != null) {
            sort = RecipesSort(sortType.key, sortType.sortDirection)
        }

        fieldList = hashSetOf("resourceMedias", "domain", "identifier", "title",
                "lang", "market", "brand", "creator", "publicationDate", "community",
                "topRecipe.type", "topRecipe.id", "privacyLevel", "durations.totalTime", "classifications", "marketingFood",
                "yield.quantity", "yield.unit")

        // Assigning a new list discards any filters the base builder held, and the BRAND filter
        // below is appended to this list.
        fieldFilters = arrayListOf(
                RecipesFieldFilter("lang.key", hashSetOf(lang)),
                RecipesFieldFilter("market.key", hashSetOf(market)))

        // With UGC enabled no top recipe type restriction is added at all.
        if (!ugcEnabled) {
            fieldFilters.add(RecipesFieldFilter("topRecipe.type.key", hashSetOf("BRAND")))
        }

        addFieldFilters("id.sourceSystem.key", "PRO")
        addFieldFilters("privacyLevel.key", setOf(RecipesConstants.PrivacyLevel.COMMUNITY.value, RecipesConstants.PrivacyLevel.PUBLIC.value))
        // Passes "exclusion" as the third argument alongside the IS_FOOD_COOKING value.
        addFieldFilters("classifications.key_FOOD_COOKING", "IS_FOOD_COOKING", "exclusion")

        addFieldFilters("status.key", status)

        // Null skips the appliance filter entirely; a non-null empty set is still passed on.
        if (appliances != null) {
            addAppliancesGroupFilter(appliances)
        }

        val facetList = ArrayList<RecipesFacetList>()
        // One facet per FilterType whose isFacet is true, in enum declaration order; only PACKS
        // gets the extra params string.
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


        // A null gateway value counts as false, and the flag is read once here, so later changes
        // to it do not affect this body.
        val areExcludedFoodSelected: Boolean = recipesGateway.isUserHasDislikedFoodSelected.value ?: false
        withProfileBasedExcludedFoods(areExcludedFoodSelected)
    }

}
