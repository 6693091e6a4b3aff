/*
 * Keeps two lists: the recipe's own weighable ingredients, and those found only in its steps.
 * loadRecipe rebuilds both lists, and the getters always return new lists, merged or filtered by
 * functional id on request. While loading, duplicates are found through getWeighingIngredient,
 * which scans both lists. An ingredient already added at the top level or from an earlier step is
 * therefore skipped.
 */
package com.zensavo.cookeat.weighing.manager;

import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.api.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;

import java.util.ArrayList;
import java.util.List;

/**
 * The ingredients to weigh for one recipe (or for the search): the recipe's own list, and those
 * its steps group again, and what was weighed of them.
 */
public class WeighingIngredientProvider {

    /**
     * The field isn't final because setWeighingIngredients and loadRecipe replace the list with a
     * new one.
     */
    private List<WeighingIngredient> mWeighingIngredients = new ArrayList<>();
    /**
     * Only loadRecipe fills this list; setWeighingIngredients leaves it as it was.
     */
    private final List<WeighingIngredient> mGroupedWeighingIngredients = new ArrayList<>();

    public void setWeighingIngredients(List<WeighingIngredient> weighingIngredients) {
        // Copies the argument, so later changes to the caller's list don't reach the provider.
        mWeighingIngredients = new ArrayList<>(weighingIngredients);
    }

    public List<WeighingIngredient> getWeighingIngredients() {
        return getWeighingIngredients(false);
    }

    /**
     * @param withInGroups also the ingredients the steps list and the recipe's list doesn't
     */
    public List<WeighingIngredient> getWeighingIngredients(boolean withInGroups) {
        // Top-level ingredients come first, then grouped ones. Adding to or removing from the
        // result leaves the stored lists untouched, though the elements are shared.
        List<WeighingIngredient> ingredients = new ArrayList<>(mWeighingIngredients);
        if (withInGroups) {
            ingredients.addAll(mGroupedWeighingIngredients);
        }
        return ingredients;
    }

    /**
     * @param filteredIngredientIds the functional ids to keep, in the order of the ingredients
     */
    public List<WeighingIngredient> getWeighingIngredients(List<String> filteredIngredientIds, boolean withInGroups) {
        List<WeighingIngredient> ingredients = new ArrayList<>();
        for (WeighingIngredient ingredient : getWeighingIngredients(withInGroups)) {
            // Results keep the order of the ingredients, not of the id list; an id that matches no
            // ingredient is ignored.
            if (filteredIngredientIds.contains(ingredient.getFunctionalId())) {
                ingredients.add(ingredient);
            }
        }
        return ingredients;
    }

    public WeighingIngredient getWeighingIngredient(String ingredientId) {
        for (WeighingIngredient ingredient : getWeighingIngredients(true)) {
            // A null ingredientId matches nothing. The first match wins, and top-level ingredients
            // are searched before grouped ones.
            if (ingredientId != null && ingredientId.equals(ingredient.getFunctionalId())) {
                return ingredient;
            }
        }
        return null;
    }

    /**
     * Takes the weighable ingredients of the recipe, each with what the search already weighed of
     * it.
     */
    public void loadRecipe(RecipesRecipe recipe, List<WeighingIngredient> searchWeighingIngredients) {
        // Both lists start empty, so the duplicate check below sees only this recipe's
        // ingredients.
        mWeighingIngredients = new ArrayList<>();
        mGroupedWeighingIngredients.clear();
        // Top-level ingredients are added before the steps' ingredients, so one listed in both
        // places stays only in mWeighingIngredients.
        addWeighable(recipe.getIngredients(), mWeighingIngredients, searchWeighingIngredients);
        if (recipe.getSteps() != null) {
            for (RecipesStep step : recipe.getSteps()) {
                addWeighable(step.getIngredients(), mGroupedWeighingIngredients, searchWeighingIngredients);
            }
        }
    }

    private void addWeighable(List<RecipesIngredient> ingredients, List<WeighingIngredient> into,
                              List<WeighingIngredient> searchWeighingIngredients) {
        // A null list, from the recipe or from a step, adds nothing.
        if (ingredients == null) {
            return;
        }
        for (RecipesIngredient recipesIngredient : ingredients) {
            WeighingIngredient ingredient = WeighingIngredient.fromRecipeIngredient(recipesIngredient);
            // Skips ingredients that can't be weighed and any functional id already held in either
            // list. An ingredient with a null id is never treated as a duplicate.
            if (!WeighingUtils.isWeightibleIngredient(ingredient) || getWeighingIngredient(ingredient.getFunctionalId()) != null) {
                continue;
            }
            // Every match overwrites the values, so among several search entries with the same
            // referenced name the last one wins. With no match, the ingredient keeps the values
            // fromRecipeIngredient gave it.
            for (WeighingIngredient searched : searchWeighingIngredients) {
                // The search names its ingredients by their referenced name (see WeighingManager).
                if (searched.getNameReferenced() != null && searched.getNameReferenced().equals(ingredient.getNameReferenced())) {
                    ingredient.setWeighingQuantityGram(searched.getWeighingQuantityGram());
                    ingredient.setAlreadyWeighed(searched.isAlreadyWeighed());
                }
            }
            into.add(ingredient);
        }
    }
}
