/*
 * Lets a filter subview reach the filters screen's presenter; the result may be null, so callers
 * check it.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews

import com.zensavo.modrecipes.ui.search.recipes.filters.ui.SearchRecipesFiltersContract

/**
 * A filters screen that hands its presenter to the filter subviews it holds.
 */
interface SearchPresenterView {
    fun getSearchPresenter(): SearchRecipesFiltersContract.Presenter?
}
