/*
 * Caches the tile's name and image views once, at creation. The name is set directly, while the
 * image view is handed out so the binding code can load the picture into it.
 */
package com.zensavo.modrecipes.ui.recipes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modrecipes.ui.R;

/**
 * Holds the tile of a food cooking recipe in the recipe list: its name and its picture.
 */
public class ViewHolderRecipeFoodCooking extends RecyclerView.ViewHolder {

    private final TextView mTvRecipeName;
    private final ImageView mIvRecipeImage;

    public ViewHolderRecipeFoodCooking(View itemView) {
        super(itemView);
        mTvRecipeName = itemView.findViewById(R.id.tv_recipe_food_cooking_name);
        mIvRecipeImage = itemView.findViewById(R.id.iv_recipe_food_cooking_image);
    }

    public void setRecipeName(String name) {
        mTvRecipeName.setText(name);
    }

    public ImageView getRecipeImageView() {
        return mIvRecipeImage;
    }
}
