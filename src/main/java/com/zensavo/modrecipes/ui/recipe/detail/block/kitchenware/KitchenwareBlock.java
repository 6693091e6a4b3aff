/*
 * Recipe-detail block that shows kitchenware for recipes ClassificationsHelper does not mark as
 * food cooking. getView inflates an FLKitchenware and stores it, and onRecipeLoaded and
 * onRecipeLoadedError then change that stored view, so getView must run first. Items are built
 * from the recipe together with the appliance and kitchenware the user has selected, read from two
 * use cases injected through Koin.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.kitchenware;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.api.ClassificationsHelper;
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase;
import com.zensavo.modrecipes.api.GetSelectedKitchenwareUseCase;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.detail.adapter.KitchenwareAdapterItem;
import com.zensavo.modrecipes.ui.recipe.detail.block.RecipeDetailBlock;
import com.zensavo.modrecipes.ui.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationUtils;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class KitchenwareBlock implements RecipeDetailBlock {
    private FLKitchenware mKitchenwareView;
    /**
     * KoinJavaComponent.inject returns a Lazy, so each use case is resolved from Koin on the first
     * getValue call rather than when the block is built.
     */
    private Lazy<GetSelectedApplianceUseCase> mGetSelectedApplianceUseCase = KoinJavaComponent.inject(GetSelectedApplianceUseCase.class);
    private Lazy<GetSelectedKitchenwareUseCase> mGetSelectedKitchenwareUseCase = KoinJavaComponent.inject(GetSelectedKitchenwareUseCase.class);

    @Override
    public TYPE getType() {
        return TYPE.KITCHENWARE;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The cast requires the root of this layout to be an FLKitchenware; with attachToRoot
        // false the caller attaches the returned view.
        mKitchenwareView = (FLKitchenware) inflater.inflate(R.layout.view_block_kitchen_wares, container, false);
        return mKitchenwareView;
    }

    @Override
    public void onResume() {
        // Nothing to do
    }

    @Override
    public void onPause() {
        // Nothing to do
    }

    @Override
    public void onRecipeStateChanged(boolean isRecipeStarted) {

    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        boolean isFoodCookingRecipe = ClassificationsHelper.isFoodCookingRecipe(recipe);

        // Display kitchenwares only if the recipe is a regular one
        mKitchenwareView.setVisibility((isFoodCookingRecipe) ? View.GONE : View.VISIBLE);
        // Visibility is set again inside configureKitchenwareViewHolder, which can still hide a
        // regular recipe that has no kitchenware.
        if (!isFoodCookingRecipe) {
            configureKitchenwareViewHolder(recipe);
        }
    }

    @Override
    public void onRecipeLoadedError() {
        // A failed load hides the block whatever was shown before.
        mKitchenwareView.setVisibility(View.GONE);
    }

    /**
     * Configure the kitchenware zone from recipe data
     *
     * @param recipe
     *            the recipe
     */
    private void configureKitchenwareViewHolder(RecipesRecipe recipe) {
        // A null recipe, a null kitchenware list or an empty one all hide the block; a recipe with
        // two kitchenwares shows it.
        boolean showKitchenware = recipe != null && recipe.getKitchenwares() != null && !recipe.getKitchenwares().isEmpty();

        mKitchenwareView.setVisibility((showKitchenware) ? View.VISIBLE : View.GONE);
        if (showKitchenware) {
            // Build the items from the appliance and kitchenware selected by the user
            List<KitchenwareAdapterItem> kitchenwareList = KitchenwareDeclarationUtils
                    .getKitchenwareList(recipe, mGetSelectedApplianceUseCase.getValue().invoke(),
                            mGetSelectedKitchenwareUseCase.getValue().invoke());

            // The new list is handed to the adapter on each load, so a reload does not keep the
            // previous recipe's items.
            mKitchenwareView.setKitchenwareList(kitchenwareList);
        }
    }
}
