package com.zensavo.cookeat.recipes.provider

import android.content.Context

/**
 * Adds optional tiles to the recipes grid. Callers call onRecipesShown after a search, onResume on
 * each resume, and onDestroy to release listeners or subscriptions.
 */
interface CktRecipesAdditionalGridItemProvider {

    /**
     * Execute features after recipes search is done
     * Can add or remove a recipe grid item
     *
     */
    fun onRecipesShown(context: Context)

    /**
     * Execute features each time RecipesFragment resumes to run last actions and check if item has to be removed or added again
     * Can add or remove a recipe grid item
     *
     */
    fun onResume()

    /**
     * Destroys feature activated to manage recipe grid item added
     *
     */
    fun onDestroy()
}
