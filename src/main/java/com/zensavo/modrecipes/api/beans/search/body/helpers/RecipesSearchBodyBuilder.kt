/*
 * Builds the basic recipe search body: the given sort, the standard field list, and field filters
 * on language, market and the inherited status, plus BRAND top recipes when UGC is off. It adds no
 * source, privacy, classification, appliance or facet settings, and unlike its siblings its
 * constructor is public.
 */
package com.zensavo.modrecipes.api.beans.search.body.helpers

import com.zensavo.modrecipes.api.beans.search.body.RecipesFieldFilter
import com.zensavo.modrecipes.api.beans.search.body.RecipesSort
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType

class RecipesSearchBodyBuilder(
        lang: String,
        market: String,
        sort: RecipesSearchSortType,
        ugcEnabled: Boolean
)
    : SearchBodyBuilder(lang, market) {

    init {

        // this. is required because the sort parameter, a RecipesSearchSortType, shadows the
        // inherited RecipesSort property.
        this.sort = RecipesSort(sort.key, sort.sortDirection)

        fieldList = hashSetOf("resourceMedias", "domain", "identifier", "title",
                "lang", "market", "brand", "creator", "publicationDate", "community",
                "topRecipe.type", "topRecipe.id", "privacyLevel", "durations.totalTime", "classifications", "marketingFood",
                "yield.quantity", "yield.unit")

        // status goes straight into the new list here rather than through addFieldFilters.
        fieldFilters = arrayListOf(
                RecipesFieldFilter("lang.key", hashSetOf(lang)),
                RecipesFieldFilter("market.key", hashSetOf(market)),
                RecipesFieldFilter("status.key", status)
        )

        if (!ugcEnabled) {
            fieldFilters.add(RecipesFieldFilter("topRecipe.type.key", hashSetOf("BRAND")))
        }
    }
}
