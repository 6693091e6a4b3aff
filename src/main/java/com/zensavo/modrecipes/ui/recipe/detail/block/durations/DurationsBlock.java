/*
 * Inflates a view with three time lines and fills them from the recipe's RecipesDuration on each
 * load. The whole block is hidden when the recipe has no durations, is a food cooking recipe, or
 * failed to load. Otherwise showTime shows or hides each line on its own.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.durations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.modrecipes.api.ClassificationsHelper;
import com.zensavo.modrecipes.api.beans.get.RecipesDuration;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.detail.block.RecipeDetailBlock;

/**
 * Preparation, cooking and resting times of the recipe, in minutes; a time of zero is not shown.
 */
public class DurationsBlock implements RecipeDetailBlock {

    /**
     * The block's root, shown or hidden as a whole; the three text views are found inside it.
     */
    private View mView;
    private TextView mTvPreparation;
    private TextView mTvCooking;
    private TextView mTvResting;

    @Override
    public TYPE getType() {
        return TYPE.DURATIONS;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup parent) {
        mView = layoutInflater.inflate(R.layout.view_block_durations, parent, false);
        mTvPreparation = mView.findViewById(R.id.tv_recipe_detail_preparation_time);
        mTvCooking = mView.findViewById(R.id.tv_recipe_detail_cooking_time);
        mTvResting = mView.findViewById(R.id.tv_recipe_detail_resting_time);
        return mView;
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipesRecipe) {
        RecipesDuration durations = recipesRecipe.getDurations();
        // Food cooking recipes never show this block, even when durations are present.
        if (durations == null || ClassificationsHelper.isFoodCookingRecipe(recipesRecipe)) {
            mView.setVisibility(View.GONE);
            return;
        }
        mView.setVisibility(View.VISIBLE);
        showTime(mTvPreparation, R.string.recipes_detail_preparation_time, durations.getPrepTime());
        showTime(mTvCooking, R.string.recipes_detail_cooking_time, durations.getCookingTime());
        showTime(mTvResting, R.string.recipes_detail_resting_time, durations.getRestingTime());
    }

    /**
     * format is a string resource that takes the minutes as its argument. Example: prep 15,
     * cooking 0, resting 10 shows the preparation and resting lines and hides cooking.
     */
    private void showTime(TextView textView, int format, int minutes) {
        textView.setVisibility(minutes > 0 ? View.VISIBLE : View.GONE);
        textView.setText(textView.getContext().getString(format, minutes));
    }

    @Override
    public void onRecipeLoadedError() {
        mView.setVisibility(View.GONE);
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
