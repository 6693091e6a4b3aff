package com.zensavo.modrecipes.ui.recipes.header

import android.view.View

/**
 * Contract for a recipe list header showing a recipe count, a filter count and sort and filter
 * buttons. hasFilter tells callers whether setFilterCount and the filter listener have any effect.
 */
interface RecipesFilterHeaderHolder {

    /**
     * Set the recipe count
     *
     * @param count The recipe count
     */
    fun setRecipeCount(count: Int)

    /**
     * Set the number of filters
     *
     * @param filterCount The number of filter
     */
    fun setFilterCount(filterCount: Int)

    /**
     * Define if the filter counter is used
     *
     * @return Whether the filter counter is used
     */
    fun hasFilter() : Boolean

    /**
     * Set the sort button click listener
     *
     * @param listener The click listener
     */
    fun setSortClickListener(listener: View.OnClickListener)

    /**
     * Set the sort text
     *
     * @param text the sort text
     */
    fun setSortText(text: String)

    /**
     * Set the filter button click listener
     *
     * @param listener The click listener
     */
    fun setFilterClickListener(listener: View.OnClickListener)

}
