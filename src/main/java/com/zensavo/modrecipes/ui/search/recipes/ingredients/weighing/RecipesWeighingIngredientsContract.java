/*
 * Pairs the selected-ingredients view with its presenter. The presenter takes ingredient names,
 * and the view holds the resulting RecipesWeighingIngredient objects and redraws its layout and
 * scale states. Unlike the view's side, the presenter does not extend BasePresenter. Two listener
 * types declared on RecipesWeighingIngredientsPresenter let other code follow weighing actions and
 * the ingredients' state.
 */
package com.zensavo.modrecipes.ui.search.recipes.ingredients.weighing;

import com.zensavo.modrecipes.api.ingredients.RecipesWeighingIngredient;
import com.zensavo.modrecipes.ui.core.BaseView;

import java.util.List;

/**
 * Contract between the selected ingredients of the search and their presenter.
 */
public interface RecipesWeighingIngredientsContract {

    interface View extends BaseView<Presenter> {

        void addWeighingIngredient(RecipesWeighingIngredient ingredient);

        void removedWeighingIngredient(RecipesWeighingIngredient ingredient);

        void manageLayoutDisplayState();

        void manageScaleDisplayState();

        void showIngredientAlreadySelectedWarningMessage();

        /**
         * The view holds the selected ingredients; the presenter reads them from here.
         */
        List<RecipesWeighingIngredient> getWeighingIngredients();

        void refresh();
    }

    interface Presenter {

        void addWeighingIngredient(String ingredientName);

        void removedWeighingIngredient(RecipesWeighingIngredient ingredient);

        void refresh();

        void onWeighingActionTriggered(String ingredientName);

        void setOnWeighingActionListener(
                RecipesWeighingIngredientsPresenter.OnWeighingActionListener onWeighingActionListener);

        void setOnWeighingIngredientsStateListener(
                RecipesWeighingIngredientsPresenter.OnWeighingIngredientsStateListener onWeighingIngredientsStateListener);
    }
}
