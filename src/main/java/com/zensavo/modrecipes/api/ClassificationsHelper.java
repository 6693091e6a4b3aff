/*
 * Static lookups over a recipe's classification list. Most of them search for the first entry of a
 * given type and read its key or display name, while the gourmet check scans every entry's key. A
 * null recipe or a null list gives false or null.
 */
package com.zensavo.modrecipes.api;

import com.zensavo.modrecipes.api.beans.get.RecipesClassification;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;

/**
 * Reads a recipe's classifications: whether it is a food cooking or gourmet recipe, and the names
 * of its food cooking classifications.
 */
public class ClassificationsHelper {

    private ClassificationsHelper() {
    }

    public static boolean isFoodCookingRecipe(RecipesRecipe recipe) {
        RecipesClassification classification = find(recipe, RecipesConstants.Classification.Type.FOOD_COOKING);
        // True only when the first FOOD_COOKING-type classification has the IS_FOOD_COOKING key;
        // later entries of the same type are never looked at.
        return classification != null && RecipesConstants.Classification.Value.IS_FOOD_COOKING.equals(classification.getKey());
    }

    public static boolean isGourmetRecipe(RecipesRecipe recipe) {
        if (recipe != null && recipe.getClassifications() != null) {
            for (RecipesClassification classification : recipe.getClassifications()) {
                // Matches on key whatever the type, so any classification keyed GOURMET counts.
                if (RecipesConstants.Classification.Value.GOURMET.equals(classification.getKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each name getter returns the display name of the first classification of its type, or null
     * when there is none.
     */
    public static String getFoodCookingCookingClassificationName(RecipesRecipe recipe) {
        return name(recipe, RecipesConstants.Classification.Type.COOKING);
    }

    public static String getFoodCookingModeClassificationName(RecipesRecipe recipe) {
        return name(recipe, RecipesConstants.Classification.Type.COOKING_MODE);
    }

    public static String getFoodCuttingClassificationName(RecipesRecipe recipe) {
        return name(recipe, RecipesConstants.Classification.Type.FOOD_CUTTING);
    }

    public static String getFoodFreshnessClassificationName(RecipesRecipe recipe) {
        return name(recipe, RecipesConstants.Classification.Type.FOOD_FRESHNESS);
    }

    private static String name(RecipesRecipe recipe, String type) {
        RecipesClassification classification = find(recipe, type);
        // Null both when no classification matches and when the match has no name.
        return classification == null ? null : classification.getName();
    }

    /** The recipe's first classification of the type, or null. */
    private static RecipesClassification find(RecipesRecipe recipe, String type) {
        if (recipe != null && recipe.getClassifications() != null) {
            for (RecipesClassification classification : recipe.getClassifications()) {
                // The type constant is the receiver of equals, so a classification with a null
                // type simply does not match.
                if (type.equals(classification.getType())) {
                    return classification;
                }
            }
        }
        return null;
    }
}
