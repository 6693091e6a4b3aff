/*
 * Base class for the filter sub-fragments. Subclasses fill the public fields from their arguments,
 * using the key constants in the companion object, and then read those fields. The host supplies
 * the listener that receives every filter change.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews

import androidx.fragment.app.Fragment

import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType

abstract class AbsSearchFiltersFragment : Fragment() {

    /**
     * Stays RECIPES unless a subclass overwrites it from its arguments.
     */
    @JvmField
    var searchBodyType = RecipesSearchApi.SearchBodyType.RECIPES

    @JvmField
    var filterType: FilterType? = null
    @JvmField
    var title: String? = null
    @JvmField
    var onFilterChangedListener: OnFilterChangedListener? = null

    /**
     * Resets the subclass's on-screen selection. Each subclass decides what that means.
     */
    abstract fun clear()

    companion object {
        const val KEY_RECIPES_SEARCH_BODY = "KEY_RECIPES_SEARCH_BODY"
        const val KEY_FILTER_TYPE = "KEY_FILTER_TYPE"
        const val KEY_TITLE = "KEY_TITLE"
    }
}
