/*
 * Gson-serializable request body whose only payload is a list of field filters. The createDefault
 * factory builds that list from optional language, market and domain values, using the field-path
 * constants from RecipesFieldFilter.
 */
package com.zensavo.modrecipes.api.beans.search.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RecipesAutoCompleteBody : Serializable {
    @SerializedName("fieldFilters")
    var fieldFilters: List<RecipesFieldFilter>? = null

    companion object {
        /**
         * Null arguments and an empty domains set are dropped by listOfNotNull, and the order
         * stays lang, market, domain. For example, lang "en" with a null market and empty domains
         * yields one lang.key filter holding {"en"}.
         */
        fun createDefault(lang: String?, market: String?, domains: Set<String>?) =
            RecipesAutoCompleteBody().apply {
                this.fieldFilters = listOfNotNull(
                    lang?.let { RecipesFieldFilter.FILTER_LANG_KEY.createFieldFilter(it) },
                    market?.let { RecipesFieldFilter.FILTER_MARKET_KEY.createFieldFilter(it) },
                    domains?.takeIf { it.isNotEmpty() }?.let {
                        RecipesFieldFilter.FILTER_DOMAIN_KEY.createFieldFilter(it)
                    }
                )
            }

        /**
         * Wraps a single value in a one-element set so both overloads build filters the same way.
         */
        private fun String.createFieldFilter(value: String) = this.createFieldFilter(hashSetOf(value))
        /**
         * toMutableSet copies the given set, so later edits to the filter's values leave the
         * caller's domains set unchanged.
         */
        private fun String.createFieldFilter(values: Set<String>) = RecipesFieldFilter(field = this, values = values.toMutableSet())
    }
}
