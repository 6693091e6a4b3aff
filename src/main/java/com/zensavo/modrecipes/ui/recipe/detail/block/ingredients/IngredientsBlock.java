/*
 * Builds the ingredient view in getView and keeps the loaded recipe, the shown rows and the start
 * state as fields, which the click lambdas read later. showIngredients rebuilds the rows. It takes
 * them from WeighingStateCallback when that reports weighable ingredients, and otherwise makes one
 * plain row per recipe ingredient. Listeners and the callback are plain fields; any that change
 * the drawn list take effect only at the next showIngredients. That runs on load and when the
 * weighing listener is set. getView must run before onRecipeLoaded.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.ingredients;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.api.ClassificationsHelper;
import com.zensavo.modrecipes.api.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.detail.block.RecipeDetailBlock;
import com.zensavo.modrecipes.ui.recipe.detail.block.ingredients.view.FLIngredients;
import com.zensavo.modrecipes.ui.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Ingredient list of the recipe, with its shopping list button and, when the app hands on their
 * listeners, the weighing and nutritional information buttons.
 */
public class IngredientsBlock implements RecipeDetailBlock {

    private FLIngredients mIngredientsView;
    /**
     * Set on every load, including food cooking recipes. It is null until then, which every click
     * lambda checks.
     */
    private RecipesRecipe mRecipe;
    /**
     * The rows currently shown. The same list is handed to the shopping listener and patched in
     * place by updateIngredientItem.
     */
    private List<RecipeIngredientItem> mIngredientItems = new ArrayList<>();

    private OnShoppingClickListener mOnShoppingClickListener;
    private OnNutritionalInformationClickListener mOnNutritionalInformationClickListener;
    private OnWeighingClickListener mOnWeighingClickListener;
    private WeighingStateCallback mWeighingStateCallback;
    /**
     * Stored by onRecipeStateChanged and read when an ingredient row is clicked, so the click
     * reports the state at that moment.
     */
    private boolean mIsRecipeStarted;

    @Override
    public TYPE getType() {
        return TYPE.INGREDIENTS;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup parent) {
        mIngredientsView = (FLIngredients) layoutInflater.inflate(R.layout.view_block_ingredients, parent, false);
        // The lambdas read the listener fields only when clicked, so listeners set after getView
        // still work. Before a recipe loads, a click does nothing.
        mIngredientsView.setOnAddToShoppingListClickListener(view -> {
            if (mOnShoppingClickListener != null && mRecipe != null) {
                mOnShoppingClickListener.onShoppingClick(mRecipe.getTitle(), mIngredientItems);
            }
        });
        mIngredientsView.setOnNutritionalInformationClickListener(view -> {
            if (mOnNutritionalInformationClickListener != null && mRecipe != null) {
                mOnNutritionalInformationClickListener.onNutritionalInformationClick(
                        mRecipe.getFunctionalId(), mRecipe.getFirstApplianceGroupKey());
            }
        });
        mIngredientsView.setOnWeighingClickListener(view -> {
            if (mOnWeighingClickListener != null && mRecipe != null) {
                mOnWeighingClickListener.onWeighingClick(mRecipe.getGroupingId().getFunctionalId(), mRecipe.getFunctionalId());
            }
        });
        return mIngredientsView;
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipesRecipe) {
        mRecipe = recipesRecipe;
        // Food cooking recipes list their food in the facets block instead.
        if (ClassificationsHelper.isFoodCookingRecipe(recipesRecipe)) {
            mIngredientsView.setVisibility(View.GONE);
            return;
        }
        mIngredientsView.setVisibility(View.VISIBLE);
        showIngredients();
    }

    private void showIngredients() {
        // Weighing rows are used only when a callback is set and it says the recipe has weighable
        // ingredients. Otherwise plain rows are built, and a recipe without ingredients gives an
        // empty list.
        boolean isWeighing = mWeighingStateCallback != null && mWeighingStateCallback.hasWeightibleIngredients(mRecipe);
        if (isWeighing) {
            mIngredientItems = mWeighingStateCallback.getIngredientItems(mRecipe);
        } else {
            mIngredientItems = new ArrayList<>();
            if (mRecipe.getIngredients() != null) {
                for (RecipesIngredient ingredient : mRecipe.getIngredients()) {
                    // The row id is the ingredient's functional id, or null when it has no fid.
                    // Such rows are never matched by updateIngredientItem.
                    mIngredientItems.add(new RecipeIngredientItem(ingredient.getFid() == null ? null
                            : ingredient.getFid().getFunctionalId(), ingredient.getApplicationDescription(), null, false));
                }
            }
        }
        mIngredientsView.setIngredients(mIngredientItems);
        // The weighing button and ingredient clicks need both weighing rows and a weighing
        // listener. With weighing rows but no listener yet, the list shows without either until
        // setOnWeighingClickListener redraws it.
        mIngredientsView.showWeighingButton(isWeighing && mOnWeighingClickListener != null);
        mIngredientsView.setOnIngredientClickListener(isWeighing && mOnWeighingClickListener != null
                ? (ingredient, isHeader) -> mOnWeighingClickListener.onWeighingIngredientClick(
                        mRecipe.getGroupingId().getFunctionalId(), mRecipe.getFunctionalId(), ingredient, mIsRecipeStarted)
                : null);
        // Shown only with a listener and some nutrition data, declared or detected.
        // setOnNutritionalInformationListener does not redraw, so a listener set after loading
        // appears only at the next showIngredients.
        mIngredientsView.showNutritionalInformationButton(mOnNutritionalInformationClickListener != null
                && (mRecipe.getNutrition() != null || mRecipe.getDetectedNutrition() != null));
    }

    /**
     * Redraws the row of the same ingredient, as its weighing state changed.
     */
    public void updateIngredientItem(RecipeIngredientItem item) {
        // Replaces every row with the same id, not just the first, so the shopping listener later
        // gets the new state. An item with a null id replaces nothing but is still passed to the
        // view.
        for (int i = 0; i < mIngredientItems.size(); i++) {
            if (item.getId() != null && item.getId().equals(mIngredientItems.get(i).getId())) {
                mIngredientItems.set(i, item);
            }
        }
        mIngredientsView.updateIngredient(item);
    }

    @Override
    public void onRecipeLoadedError() {
        mIngredientsView.setVisibility(View.GONE);
    }

    @Override
    public void onRecipeStateChanged(boolean isRecipeStarted) {
        // Only stored; the list is not redrawn, as the flag is read at click time.
        mIsRecipeStarted = isRecipeStarted;
    }

    @Override
    public void onResume() {
        // empty
    }

    @Override
    public void onPause() {
        // empty
    }

    public void setOnShoppingClickListener(OnShoppingClickListener onShoppingClickListener) {
        mOnShoppingClickListener = onShoppingClickListener;
    }

    public void setOnNutritionalInformationListener(OnNutritionalInformationClickListener listener) {
        mOnNutritionalInformationClickListener = listener;
    }

    /**
     * Set once the app knows a kitchen scale is owned, possibly after the recipe was shown: the list
     * is then redrawn with the weighing items.
     */
    public void setOnWeighingClickListener(OnWeighingClickListener onWeighingClickListener) {
        mOnWeighingClickListener = onWeighingClickListener;
        // Redraws only when a recipe is loaded and the list is visible. Nothing happens before
        // loading, after a load error, or for a food cooking recipe.
        if (mRecipe != null && mIngredientsView.getVisibility() == View.VISIBLE) {
            showIngredients();
        }
    }

    public void setWeighingStateCallback(WeighingStateCallback weighingStateCallback) {
        // This does not redraw; the callback is used from the next showIngredients. Setting it
        // before the recipe loads lets the first drawing use weighing rows.
        mWeighingStateCallback = weighingStateCallback;
    }

    @FunctionalInterface
    public interface OnShoppingClickListener {
        void onShoppingClick(String recipeTitle, List<? extends RecipeIngredientItem> ingredients);
    }

    @FunctionalInterface
    public interface OnNutritionalInformationClickListener {
        void onNutritionalInformationClick(String variantId, String applianceGroupId);
    }

    public interface OnWeighingClickListener {
        void onWeighingClick(String recipeGroupingId, String recipeVariantId);

        void onWeighingIngredientClick(String recipeGroupingId, String recipeVariantId, String ingredientId, boolean isStarted);
    }

    public interface WeighingStateCallback {
        boolean hasWeightibleIngredients(RecipesRecipe recipe);

        List<RecipeIngredientItem> getIngredientItems(RecipesRecipe recipe);
    }
}
