/*
 * Builds a minimal recipe search body with the standard field list, the inherited status filter
 * and an optional appliance filter. It sets no sort, facets, or language and market field filters
 * of its own.
 */
package com.zensavo.modrecipes.api.beans.search.body.helpers

import com.zensavo.modrecipes.api.beans.Appliance

class RecipeSearchBodyForRecommendation internal constructor(
        lang: String,
        market: String,
        appliances: Set<Appliance>?)
    : SearchBodyBuilder(lang, market) {

    init {
        fieldList = hashSetOf("resourceMedias", "domain", "identifier", "title",
                "lang", "market", "brand", "creator", "publicationDate", "community",
                "topRecipe.type", "topRecipe.id", "privacyLevel", "durations.totalTime", "classifications", "marketingFood",
                "yield.quantity", "yield.unit")

        addFieldFilters("status.key", status)

        // A null set adds no appliance filter.
        if (appliances != null) {
            addAppliancesGroupFilter(appliances)
        }
    }
}
