/*
 * The detail screen drives every block through the same calls. getView comes first, and the blocks
 * use it to create the views they later update. After that come load results, start state, and
 * resume or pause.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;

/**
 * A block of the recipe detail screen: it makes its view, then follows the recipe's loading and
 * state and the screen's life.
 */
public interface RecipeDetailBlock {

    enum TYPE {
        TITLE, DURATIONS, DIFFICULTY, INGREDIENTS, KITCHENWARE, CREATOR, PACK_YIELD, FOOD_COOKING_FACETS, CUSTOM
    }

    TYPE getType();

    View getView(LayoutInflater layoutInflater, ViewGroup parent);

    void onRecipeLoaded(RecipesRecipe recipesRecipe);

    void onRecipeLoadedError();

    void onRecipeStateChanged(boolean isRecipeStarted);

    void onResume();

    void onPause();
}
