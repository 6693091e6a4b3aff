package com.zensavo.modrecipes.ui.recipe.detail;

/**
 * Logged when the recipe is started or stopped while it shows no step.
 */
class NoAvailableStepsRecipeDetailException extends Exception {
}
