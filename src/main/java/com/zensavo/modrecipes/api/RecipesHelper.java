package com.zensavo.modrecipes.api;

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;

/**
 * Helpers reading what kind of recipe a recipe is.
 */
public class RecipesHelper {

    private RecipesHelper() {
    }

    /** Whether the recipe was written by a user (recipe type UGC). */
    public static boolean isUGCRecipe(RecipesRecipe recipe) {
        return recipe.getRecipeType() != null
                && RecipesConstants.RecipeType.UGC.equals(recipe.getRecipeType().getKey());
    }
}
