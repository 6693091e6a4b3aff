/*
 * Builds pack search bodies in one call. The result is sorted by the given sort type and returns
 * only media, domain and name. It is filtered to published packs of a single language, market and
 * domain. Each filter holds exactly one value, made by the private filter helper.
 */
package com.zensavo.modrecipes.api.beans.search.body.helpers

import com.zensavo.modrecipes.api.beans.search.body.PacksFieldFilter
import com.zensavo.modrecipes.api.beans.search.body.PacksSearchBody
import com.zensavo.modrecipes.api.beans.search.body.RecipesSort
import com.zensavo.modrecipes.api.packs.PacksSearchSortType

object PacksSearchBodyHelper {

    /**
     * JvmStatic lets Java callers invoke this directly on PacksSearchBodyHelper.
     */
    @JvmStatic
    fun getPacksSearchBody(
        lang: String,
        market: String,
        domain: String,
        packsSearchSortType: PacksSearchSortType
    ): PacksSearchBody {
        val body = PacksSearchBody()
        body.sort = RecipesSort(
            packsSearchSortType.key,
            packsSearchSortType.sortDirection
        )
        body.fieldList = setOf(
            "medias",
            "domain",
            "name"
        )
        // Language is matched on "name.lang", not "lang.key", and status is fixed to "PUBLISHED".
        body.fieldFilters = listOf(
            filter("name.lang", lang),
            filter("market.key", market),
            filter("domain.key", domain),
            filter("status.key", "PUBLISHED")
        )

        return body
    }

    /**
     * Wraps a single value in a one-element set, as the filter values field expects.
     */
    private fun filter(field: String, value: String): PacksFieldFilter {
        val filter = PacksFieldFilter()
        filter.field = field
        filter.values = setOf(value)

        return filter
    }
}
