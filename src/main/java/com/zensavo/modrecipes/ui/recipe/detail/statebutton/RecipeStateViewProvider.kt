package com.zensavo.modrecipes.ui.recipe.detail.statebutton

/**
 * Decouples the [RecipeStateButtonManager] implementations from the view they need to
 * enable/disable: the provider gives the manager the current reference of that view.
 */
internal interface RecipeStateViewProvider<T> {

    /**
     * Returns the current reference each call; callers must not keep it.
     */
    fun getView(): T
}
