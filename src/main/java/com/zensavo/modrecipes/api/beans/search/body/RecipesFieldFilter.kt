/*
 * Describes one search filter, serialized by Gson: a field path, a set of values, and optional
 * type and match strings. All four properties are mutable. The companion holds the field-path
 * constants and other string constants used to fill these properties.
 */
package com.zensavo.modrecipes.api.beans.search.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecipesFieldFilter(
        @SerializedName("field") var field: String? = null,
        @SerializedName("values") var values: MutableSet<String> = linkedSetOf(),
        @SerializedName("type") var type: String? = null,
        @SerializedName("match") var match: String? = null
) : Serializable {

    companion object {
        /**
         * Dotted field paths for the field property. RecipesAutoCompleteBody.createDefault uses
         * the lang, market and domain keys.
         */
        const val FILTER_APPLIANCE_GROUPS_KEY = "applianceGroups.reference.key"
        const val FILTER_CLASSIFICATIONS_KEY_FOOD_COOKING = "classifications.key_FOOD_COOKING"
        const val FILTER_EXCLUDED_FOODS_KEY = "excludedFoods.key"
        const val FILTER_MARKET_KEY = "market.key"
        const val FILTER_DOMAIN_KEY = "domain.key"
        const val FILTER_LANG_KEY = "lang.key"
        const val FILTER_STATUS_KEY = "status.key"
        const val FILTER_PRIVACY_LEVEL_KEY = "privacyLevel.key"
        const val FILTER_CREATION_DATE = "creationDate"
        const val FILTER_MODIFICATION_DATE = "modificationDate"
        const val FILTER_ID_SOURCE_SYSTEM_KEY = "id.sourceSystem.key"
        const val FILTER_EXCLUDED_MARKETING_FOODS_KEY = "ingredients.topIngredient.food.key"

        const val VALUE_IS_FOOD_COOKING = "IS_FOOD_COOKING"
        const val EXCLUSION = "exclusion"
        const val INCLUSION = "inclusion"

        const val MATCH_MORE_THAN = "moreThan"
        const val MATCH_LESS_THAN = "lessThan"
    }
}
