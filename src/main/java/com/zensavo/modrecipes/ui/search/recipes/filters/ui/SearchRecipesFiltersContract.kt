/*
 * Defines the contract between the recipe search filters screen and its presenter. The view shows
 * the filters and the number of matching recipes. The presenter adds, removes and resets filter
 * fields per FilterType, toggles profile-based values and refreshes that recipe count. The view's
 * onResume is paired with a presenter onResume of the same name.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui

import android.content.Context

import com.zensavo.modrecipes.api.beans.search.body.helpers.ProfileBasedType
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.core.BasePresenter
import com.zensavo.modrecipes.ui.core.BaseView

import java.util.LinkedHashMap

interface SearchRecipesFiltersContract {
    interface View : BaseView<Presenter> {

        fun showFilters()

        fun showRecipesSearchResult(foundRecipesCount: Int)

        fun onResume()
    }

    interface Presenter : BasePresenter {

        fun subscribe()

        fun unSubscribe()

        fun resetAllFilters()

        fun isExcludedFoodProfiledBasedFilterEnabled(): Boolean

        fun changeProfileBasedValue(type: ProfileBasedType, isEnabled: Boolean)

        fun refreshRecipeResultCount()

        var query: String?

        fun getFilterItems(filterType: FilterType, context: Context): LinkedHashMap<String, String>

        fun areFacetsLoaded(): Boolean

        fun addFilterField(filterType: FilterType, value: String)

        /**
         * The value is nullable here, unlike in addFilterField.
         */
        fun removeFilterField(filterType: FilterType, value: String?)

        fun onResume()

        fun hasAtLeastOneSelectableKitchenware(): Boolean

        fun isUgcEnabled(): Boolean
    }
}
