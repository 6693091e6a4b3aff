/*
 * Callbacks on a recipe's cooking: start and finish of the recipe, any cooking-state change, and
 * each step change with its index.
 */
package com.zensavo.modrecipes.ui.recipe.sbs;

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;

/**
 * Told by a recipe holder how the cooking of its recipe goes.
 */
public interface RecipeStateCallback {

    void onRecipeStarted(RecipesRecipe recipe);

    void onRecipeFinished(RecipesRecipe recipe);

    void onCookingStateChanged();

    void onStepChanged(RecipesRecipe recipe, int stepIndex);
}
