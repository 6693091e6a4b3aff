/*
 * Search analytics event whose properties have no backing fields and instead read and write
 * entries in the inherited parameters map. Every setter ignores null, so a value once set cannot
 * be cleared through the property, and each getter returns null for a key never set.
 */
package com.zensavo.modrecipes.ui.analytics.events.search

import com.zensavo.modeventcollector.events.GSEventImpl
import java.util.Locale

open class RecipeSearchEvent: GSEventImpl(TYPE, "DATATRACKING_SEBANALYTICS") {

    var includedFilters: String?
        get() = parameters["filters_included"] as String?
        set(filters) {
            if (filters != null) {
                parameters.put("filters_included", filters)
            }
        }

    var excludedFilters: String?
        get() = parameters["filters_excluded"] as String?
        set(filters) {
            if (filters != null) {
                parameters.put("filters_excluded", filters)
            }
        }

    var profileBasedFilters: String?
        get() = parameters["filters_profile_based"] as String?
        set(filters) {
            if (filters != null) {
                parameters.put("filters_profile_based", filters)
            }
        }

    var keywords: String?
        get() = parameters["keywords"] as String?
        set(keywords) {
            if (keywords != null) {
                // Keywords are lowercased with the device's default locale and then trimmed, so "
                // Pasta " is stored as "pasta".
                parameters.put("keywords", keywords.toLowerCase(Locale.getDefault()).trim())
            }
        }

    companion object {
        const val TYPE = "SEARCH"
    }
}
