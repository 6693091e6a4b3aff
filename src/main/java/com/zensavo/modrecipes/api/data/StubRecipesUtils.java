/*
 * Builds a fresh list of listing recipes in memory on each call. Only the identifier, grouping id
 * and title are set, and everything else stays null.
 */
package com.zensavo.modrecipes.api.data;

import com.zensavo.modrecipes.api.beans.search.RecipesIdentifier;
import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipe;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipes that the stub data sources list in place of the back end's.
 */
public class StubRecipesUtils {

    private static final int FAKE_RECIPES_COUNT = 3;

    private StubRecipesUtils() {
    }

    /** A few numbered search recipes ("STUB_1"...), each its own top recipe. */
    public static List<RecipesSearchRecipe> getFakeSearchRecipes() {
        List<RecipesSearchRecipe> recipes = new ArrayList<>();
        // With FAKE_RECIPES_COUNT at 3, i runs from 1 to 3. This gives functional ids STUB_1 to
        // STUB_3, grouping ids STUB_TOP_1 to STUB_TOP_3 and titles Recipe 1 to Recipe 3.
        for (int i = 1; i <= FAKE_RECIPES_COUNT; i++) {
            RecipesIdentifier identifier = new RecipesIdentifier();
            identifier.setFunctionalId("STUB_" + i);
            identifier.setSourceSystem("PRO");
            RecipesSearchRecipe recipe = new RecipesSearchRecipe();
            recipe.setIdentifier(identifier);
            recipe.setGroupingId("STUB_TOP_" + i);
            recipe.setTitle("Recipe " + i);
            recipes.add(recipe);
        }
        return recipes;
    }
}
