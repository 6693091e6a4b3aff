package com.zensavo.modrecipes.ui.recipe.detail;

/**
 * Logged when the rating and comments are asked for before the recipe variant is loaded.
 */
class EmptyVariantRecipeDetailException extends Exception {
}
