/*
 * Starts the recipes module through two APIs injected by Koin. The recipes API is initialized
 * first, then the default search bodies are set up.
 */
package com.zensavo.modrecipes.integration

import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import org.koin.core.KoinComponent
import org.koin.core.inject

class RecipesInitializer : KoinComponent {

    /**
     * inject returns a lazy delegate, so each API is resolved from Koin only when initialize first
     * reads it, not when the object is built.
     */
    private val recipeApiDelegate = inject<RecipesApi>()

    private val recipesSearchApiDelegate = inject<RecipesSearchApi>()

    private val recipeApi: RecipesApi
        get() = recipeApiDelegate.value

    private val recipesSearchApi: RecipesSearchApi
        get() = recipesSearchApiDelegate.value

    /**
     * Initialize the module Recipes.
     * It initializes the recipes API and all default search bodies.
     */
    fun initialize() {
        recipeApi.initialize()
        recipesSearchApi.initAllDefaultSearchBodies()
    }
}
