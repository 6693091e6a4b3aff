/*
 * Shows a creator line built from the recipe's creator nickname, or hides it when there is none or
 * loading failed. RecipesHelper.isUGCRecipe decides per recipe whether the line is a link. getView
 * must run before onRecipeLoaded, because it creates the text view.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.creator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.modrecipes.api.RecipesHelper;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.detail.block.RecipeDetailBlock;

/**
 * Creator of the recipe; the name of a community (UGC) creator is a link to the creator's recipes.
 */
public class CreatorBlock implements RecipeDetailBlock {

    private TextView mTvCreator;
    private OnUgcCreatorNameClickListener mOnUgcCreatorNameClickListener;

    @Override
    public TYPE getType() {
        return TYPE.CREATOR;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup parent) {
        mTvCreator = (TextView) layoutInflater.inflate(R.layout.view_block_creator, parent, false);
        return mTvCreator;
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipesRecipe) {
        // A missing creator and a missing or empty nickname are treated alike: the line is hidden.
        String nickname = recipesRecipe.getCreator() == null ? null : recipesRecipe.getCreator().getNickname();
        if (nickname == null || nickname.isEmpty()) {
            mTvCreator.setVisibility(View.GONE);
            return;
        }
        mTvCreator.setVisibility(View.VISIBLE);
        mTvCreator.setText(mTvCreator.getContext().getString(R.string.recipes_detail_creator, nickname));
        if (RecipesHelper.isUGCRecipe(recipesRecipe)) {
            // The listener field is read at click time, so a listener set after the recipe loaded
            // is still used. With none set, the click does nothing.
            mTvCreator.setOnClickListener(view -> {
                if (mOnUgcCreatorNameClickListener != null) {
                    mOnUgcCreatorNameClickListener.onUgcCreatorNameClick(nickname);
                }
            });
        } else {
            mTvCreator.setOnClickListener(null);
            // Clears a link left by an earlier UGC recipe. Clickable must be reset by hand,
            // because removing the listener does not do it.
            mTvCreator.setClickable(false);
        }
    }

    @Override
    public void onRecipeLoadedError() {
        mTvCreator.setVisibility(View.GONE);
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

    public OnUgcCreatorNameClickListener getOnUgcCreatorNameClickListener() {
        return mOnUgcCreatorNameClickListener;
    }

    public void setOnUgcCreatorNameClickListener(OnUgcCreatorNameClickListener listener) {
        mOnUgcCreatorNameClickListener = listener;
    }

    @FunctionalInterface
    public interface OnUgcCreatorNameClickListener {
        void onUgcCreatorNameClick(String creatorName);
    }
}
