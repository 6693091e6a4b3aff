/*
 * Adapter model for the create-recipe entry: it creates a ViewHolderCreateRecipe for its layout,
 * does no binding or recycling work, and is identified by a fixed type key.
 */
package com.zensavo.modrecipes.ui.recipes.adapter.model;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick;
import com.zensavo.modrecipes.ui.recipes.adapter.ViewHolderCreateRecipe;

public class CreateRecipeAdapterModel extends AbsAdapterModel {

    public static final String TYPE = "CREATE_RECIPE";

    public CreateRecipeAdapterModel(@LayoutRes int layoutId, OnAdapterItemClick listener) {
        // Passes false as the second super argument, whereas RecipeFoodCookingAdapterModel passes
        // true.
        super(layoutId, false, listener);
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View view) {
        ViewHolderCreateRecipe holderCreateRecipe = new ViewHolderCreateRecipe(view);
        return holderCreateRecipe;
    }

    @Override
    public void configureViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onViewHolderRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public String getType() {
        // The grid adapter takes the absolute hashCode of this string as the view type, so every
        // instance shares one type entry and holder kind.
        return TYPE;
    }
}
