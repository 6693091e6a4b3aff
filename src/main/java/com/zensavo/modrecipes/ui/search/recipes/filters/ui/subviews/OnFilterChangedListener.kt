/*
 * Callback contract through which the filter sub-fragments report changes and open requests to
 * their host. Implementers receive the filter type together with the affected value.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews

import com.zensavo.modrecipes.api.beans.search.body.helpers.ProfileBasedType
import com.zensavo.modrecipes.api.search.body.model.FilterType

/**
 * Receives interaction events from the filters fragments.
 */
interface OnFilterChangedListener {
    fun onFilterAdded(filterType: FilterType, filterValue: String)

    /**
     * The value is nullable here, unlike in onFilterAdded.
     */
    fun onFilterRemoved(filterType: FilterType, filterValue: String?)

    fun onProfileBasedValueChanged(profileBasedType: ProfileBasedType, checked: Boolean)

    fun onFilterOpeningRequested(filterType: FilterType)
}
