/*
 * Adapter model for one recipe in the grid: it keeps a RecipesRecipe, creates a
 * ViewHolderRecipeFoodCooking, and on binding shows the title and either loads the cover image or
 * shows a placeholder. configureViewHolder casts the holder it is given, so it relies on the
 * adapter pairing this model's view type with the holder from initViewHolder.
 */
package com.zensavo.modrecipes.ui.recipes.adapter.model;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.core.MediaInformations;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick;
import com.zensavo.modrecipes.ui.recipes.adapter.ViewHolderRecipeFoodCooking;

public class RecipeFoodCookingAdapterModel extends AbsAdapterModel {

    public static final String TYPE = "FOOD_COOKING";

    private RecipesRecipe mRecipe;

    public RecipeFoodCookingAdapterModel(@LayoutRes int layoutId, OnAdapterItemClick itemListener, RecipesRecipe recipe) {
        super(layoutId, true, itemListener);
        mRecipe = recipe;
    }

    @Override
    public void configureViewHolder(RecyclerView.ViewHolder holder) {
        ViewHolderRecipeFoodCooking foodCookingViewHolder = (ViewHolderRecipeFoodCooking) holder;
        // A null recipe leaves the holder untouched, so a recycled holder keeps the previous
        // item's title and image.
        if (mRecipe != null) {

            foodCookingViewHolder.setRecipeName(mRecipe.getTitle());

            MediaInformations informations = MediaInformations.getCoverMediaInformations(mRecipe.getResourceMedias());
            if (informations.isValid()) {
                // String.replace swaps every "thumb" for the literal {size} token, e.g.
                // a/thumb/b.jpg becomes a/{size}/b.jpg, before the URI goes to the loader at HALF
                // resolution.
                String coverUri = informations.getMediaThumbnailUri().replace("thumb", "{size}");
                GSImageLoaderManager.getInstance().loadImage(
                        foodCookingViewHolder.getRecipeImageView().getContext(),
                        foodCookingViewHolder.getRecipeImageView(),
                        coverUri, Resolution.ResolutionType.HALF);
                foodCookingViewHolder.getRecipeImageView().setTag(informations.getMediaKey());
            } else {
                // Display placeholder
                foodCookingViewHolder.getRecipeImageView().setImageResource(R.drawable.placeholder);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View view) {
        return new ViewHolderRecipeFoodCooking(view);
    }

    public RecipesRecipe getRecipe() {
        return mRecipe;
    }

    @Override
    public void onViewHolderRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public String getType() {
        // Like the other models, this string's absolute hash becomes the adapter view type.
        return TYPE;
    }
}
