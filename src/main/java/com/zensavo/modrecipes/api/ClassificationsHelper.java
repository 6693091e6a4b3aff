package com.zensavo.modrecipes.api;

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;

/**
 * Helpers reading a recipe's classifications (the keys listed in its "classifications").
 */
public class ClassificationsHelper {

    private ClassificationsHelper() {
    }

    /** Whether the recipe is a food cooking one (a raw food with its cooking parameters). */
    public static boolean isFoodCookingRecipe(RecipesRecipe recipe) {
        return hasClassification(recipe, RecipesConstants.Classification.Value.IS_FOOD_COOKING);
    }

    /** Whether the recipe is classified gourmet. */
    public static boolean isGourmetRecipe(RecipesRecipe recipe) {
        return hasClassification(recipe, RecipesConstants.Classification.Value.GOURMET);
    }

    private static boolean hasClassification(RecipesRecipe recipe, String classification) {
        return recipe != null && recipe.getClassifications() != null
                && recipe.getClassifications().contains(classification);
    }
}
