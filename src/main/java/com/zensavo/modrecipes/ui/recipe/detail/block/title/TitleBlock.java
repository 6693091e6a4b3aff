/*
 * Shows the recipe title as one block of the recipe detail screen: getView inflates a single
 * TextView and keeps it, and onRecipeLoaded later writes the loaded recipe's title into it, so
 * getView must run first; the other callbacks do nothing.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.title;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.detail.block.RecipeDetailBlock;

public class TitleBlock implements RecipeDetailBlock {

    private TextView mTvTitle;

    @Override
    public TYPE getType() {
        return TYPE.TITLE;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup parent) {
        // The layout root is cast straight to TextView, so view_block_title must have a TextView
        // as its root; attachToRoot is false, so the view comes back unattached to parent.
        mTvTitle = (TextView) layoutInflater.inflate(R.layout.view_block_title, parent, false);
        return mTvTitle;
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipesRecipe) {
        // mTvTitle is only set by getView, so calling this first throws a NullPointerException.
        mTvTitle.setText(recipesRecipe.getTitle());
    }

    @Override
    public void onRecipeLoadedError() {
        // empty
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
