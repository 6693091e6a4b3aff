/*
 * Presenter for the weighing-ingredient list. It checks new ingredient names against the ones the
 * view already holds, then updates the view and the current search body of RecipesSearchApi. It
 * reports add, duplicate and remove events to an optional state listener. Weighing requests pass
 * straight to an optional action listener; both listeners are null-checked on every use.
 */
package com.zensavo.modrecipes.ui.search.recipes.ingredients.weighing;

import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyUtils;
import com.zensavo.modrecipes.api.ingredients.RecipesWeighingIngredient;
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi;

import java.util.List;

public class RecipesWeighingIngredientsPresenter implements RecipesWeighingIngredientsContract.Presenter {

    private RecipesSearchApi mRecipesSearchApi;
    private RecipesWeighingIngredientsContract.View mView;
    private OnWeighingActionListener mOnWeighingActionListener;
    private OnWeighingIngredientsStateListener mOnWeighingIngredientsStateListener;

    public RecipesWeighingIngredientsPresenter(RecipesWeighingIngredientsContract.View view, RecipesSearchApi searchApi) {
        mView = view;
        mRecipesSearchApi = searchApi;
    }

    /**
     * The duplicate check ignores case: with "Flour" listed, adding "flour" only shows the warning
     * and fires onIngredientAlreadySelected, changing neither view nor search body.
     */
    @Override public void addWeighingIngredient(String ingredientName) {

        boolean hasAlreadySelectedIngredient = false;

        /*
         * Checking if the ingredient is already selected.
         */
        List<RecipesWeighingIngredient> weighingIngredients = mView.getWeighingIngredients();
        for (RecipesWeighingIngredient weighingIngredient : weighingIngredients) {
            if (weighingIngredient.getName().equalsIgnoreCase(ingredientName)) {
                hasAlreadySelectedIngredient = true;
                break;
            }
        }

        if (hasAlreadySelectedIngredient) {
            mView.showIngredientAlreadySelectedWarningMessage();
            if (mOnWeighingIngredientsStateListener != null) mOnWeighingIngredientsStateListener.onIngredientAlreadySelected();
            return;
        }

        // Both constructor arguments are the name as typed.
        RecipesWeighingIngredient weighingIngredient = new RecipesWeighingIngredient(ingredientName, ingredientName);
        mView.addWeighingIngredient(weighingIngredient);
        // contains relies on equals, so an ingredient already in the search body's selected list
        // is not added twice.
        if (!mRecipesSearchApi.getCurrentSearchBodyUsed().getIngredientsSelected().contains(weighingIngredient)) {
            mRecipesSearchApi.getCurrentSearchBodyUsed().getIngredientsSelected().add(weighingIngredient);
        }

        // Adds the filter group for this name to the search body; the state listener fires only
        // after view and body are updated.
        SearchBodyUtils.addIngredientSelectedNestedFieldFiltersGroup(mRecipesSearchApi.getCurrentSearchBodyUsed(),
                ingredientName, null);

        if (mOnWeighingIngredientsStateListener != null) mOnWeighingIngredientsStateListener.onIngredientAdded();
    }

    /**
     * Removes the row, then the filter group matched by the ingredient's name, before notifying.
     */
    @Override public void removedWeighingIngredient(RecipesWeighingIngredient ingredient) {
        mView.removedWeighingIngredient(ingredient);
        SearchBodyUtils.removeIngredientSelectedNestedFieldFiltersGroup(mRecipesSearchApi.getCurrentSearchBodyUsed(),
                ingredient.getName());
        if (mOnWeighingIngredientsStateListener != null) mOnWeighingIngredientsStateListener.onIngredientRemoved();
    }

    @Override public void refresh() {
        mView.refresh();
    }

    @Override
    public void setOnWeighingActionListener(OnWeighingActionListener onWeighingActionListener) {
        mOnWeighingActionListener = onWeighingActionListener;
    }

    /**
     * Dropped when no action listener is set.
     */
    @Override public void onWeighingActionTriggered(String ingredientName) {
        if (mOnWeighingActionListener != null) mOnWeighingActionListener.onWeighingActionTriggered(ingredientName);
    }

    @Override public void setOnWeighingIngredientsStateListener(OnWeighingIngredientsStateListener onWeighingIngredientsStateListener) {
        mOnWeighingIngredientsStateListener = onWeighingIngredientsStateListener;
    }

    public interface OnWeighingActionListener {
        void onWeighingActionTriggered(String ingredientName);
    }

    public interface OnWeighingIngredientsStateListener {
        void onIngredientAdded();
        void onIngredientAlreadySelected();
        void onIngredientRemoved();
    }
}
