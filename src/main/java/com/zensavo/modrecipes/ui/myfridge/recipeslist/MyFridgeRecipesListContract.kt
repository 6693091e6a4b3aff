/*
 * Adds to the shared recipes presenter a pair of calls, subscribe and unSubscribe, that mark when
 * the list starts and stops listening.
 */
package com.zensavo.modrecipes.ui.myfridge.recipeslist

import com.zensavo.modrecipes.ui.recipes.RecipesContract

/**
 * The recipes of my fridge's ingredients: the recipe list, whose presenter listens to the fridge's
 * search body while the screen is shown.
 */
interface MyFridgeRecipesListContract {

    interface Presenter : RecipesContract.Presenter {
        fun subscribe()
        fun unSubscribe()
    }
}
