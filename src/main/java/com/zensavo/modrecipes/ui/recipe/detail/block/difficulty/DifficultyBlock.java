/*
 * Fills one text view, created in getView, with a formatted difficulty line each time a recipe
 * loads, and hides it on a load error. The start state and lifecycle calls are ignored.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.difficulty;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.detail.block.RecipeDetailBlock;

/**
 * Difficulty of the recipe, as the search filters grade it: up to 25 easy, up to 50 medium, above
 * that hard; a recipe without difficulty (0) hides the block.
 */
public class DifficultyBlock implements RecipeDetailBlock {

    /**
     * These are inclusive upper bounds: 25 is easy, 26 to 50 is medium, 51 and above is hard.
     */
    private static final int EASY = 25;
    private static final int MEDIUM = 50;

    private TextView mTvDifficulty;

    @Override
    public TYPE getType() {
        return TYPE.DIFFICULTY;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup parent) {
        mTvDifficulty = (TextView) layoutInflater.inflate(R.layout.view_block_difficulty, parent, false);
        return mTvDifficulty;
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipesRecipe) {
        int difficulty = recipesRecipe.getDifficulty();
        // Zero or a negative value hides the view; the text below is still set.
        mTvDifficulty.setVisibility(difficulty > 0 ? View.VISIBLE : View.GONE);
        // Example: 30 fails the first test and passes the second, so it reads as medium.
        int level = difficulty <= EASY ? R.string.recipes_detail_difficulty_easy
                : difficulty <= MEDIUM ? R.string.recipes_detail_difficulty_medium : R.string.recipes_detail_difficulty_hard;
        mTvDifficulty.setText(mTvDifficulty.getContext().getString(R.string.recipes_detail_difficulty,
                mTvDifficulty.getContext().getString(level)));
    }

    @Override
    public void onRecipeLoadedError() {
        mTvDifficulty.setVisibility(View.GONE);
    }

    @Override
    public void onRecipeStateChanged(boolean isRecipeStarted) {
        // empty
    }

    @Override
    public void onResume() {
        // empty
    }

    @Override
    public void onPause() {
        // empty
    }
}
