/*
 * Builds the general food cooking search that lists recipes by title in ascending order. It
 * returns media, identifier, title and marketing food. Results are limited to PRO-sourced
 * community or public recipes included in the food cooking classification, in the given language,
 * market and base status. An appliance group filter is added only when appliances is non-null.
 * Profile-based exclusion of disliked foods is switched on by the gateway's current flag.
 */
package com.zensavo.modrecipes.api.beans.search.body.helpers

import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.search.body.RecipesFieldFilter
import com.zensavo.modrecipes.api.beans.search.body.RecipesSort

/**
 * Food cooking search body builder
 */
class FoodCookingSearchBodyBuilder(
    lang: String,
    market: String,
    val appliances: Set<Appliance>?,
    val recipesGateway: RecipesGateway
) : SearchBodyBuilder(lang, market) {

    init {
        sort = RecipesSort("title", "ASC")
        fieldList = hashSetOf("resourceMedias", "identifier", "title", "marketingFood")

        fieldFilters = arrayListOf(
            RecipesFieldFilter("lang.key", hashSetOf(lang)),
            RecipesFieldFilter("market.key", hashSetOf(market)),
            RecipesFieldFilter(
                "privacyLevel.key",
                hashSetOf(
                    RecipesConstants.PrivacyLevel.COMMUNITY.value, RecipesConstants.PrivacyLevel.PUBLIC.value
                )
            ),
            RecipesFieldFilter("id.sourceSystem.key", hashSetOf("PRO")),
            RecipesFieldFilter(
                "classifications.key_FOOD_COOKING",
                hashSetOf("IS_FOOD_COOKING"),
                "inclusion"
            ),
            RecipesFieldFilter(
                "status.key",
                status
            )
        )

        // When appliances is null, appliances are not filtered at all.
        appliances?.let {
            addAppliancesGroupFilter(it)
        }

        // A null flag counts as false. The flag is read once during construction, so later changes
        // do not affect this builder.
        val isUserHasDislikedFoodSelected =
            recipesGateway.isUserHasDislikedFoodSelected.value ?: false

        withProfileBasedExcludedFoods(isUserHasDislikedFoodSelected)
    }

}
