package com.zensavo.modrecipes.ui.recipe.detail;

/**
 * Logged when the recipe variant could not be loaded and the screen closes.
 */
class NotLoadedRecipeDetailException extends Exception {
}
