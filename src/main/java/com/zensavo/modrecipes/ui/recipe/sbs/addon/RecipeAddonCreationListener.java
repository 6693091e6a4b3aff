package com.zensavo.modrecipes.ui.recipe.sbs.addon;

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;

/**
 * Told by {@link AddonManager} of each add-on it creates for a recipe.
 */
public interface RecipeAddonCreationListener {

    void onRecipeAddonCreated(AbsAddon addon, RecipesRecipe recipe);
}
