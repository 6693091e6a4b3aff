/*
 * Registers the addon and recipe timer managers as Koin singletons shared by every injection.
 */
package com.zensavo.modrecipes.integration.di

import com.zensavo.modrecipes.api.RecipesTimerManager
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val recipesCoreModule = module {
    single { AddonManager() }
    // androidContext() only resolves if a Context was supplied when Koin started.
    single { RecipesTimerManager(androidContext()) }
}
