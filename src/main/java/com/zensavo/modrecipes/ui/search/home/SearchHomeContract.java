/*
 * Pairs the search home screen with its presenter. The presenter loads the three tile groups and
 * turns each click into one of the view's show calls, which only navigate or fill adapters. stop
 * pairs with the start inherited from BasePresenter.
 */
package com.zensavo.modrecipes.ui.search.home;

import com.zensavo.modrecipes.ui.core.BasePresenter;
import com.zensavo.modrecipes.ui.core.BaseView;
import com.zensavo.modrecipes.ui.search.home.adapter.history.LastSearchItem;
import com.zensavo.modrecipes.ui.search.home.adapter.ingredients.IngredientFilterItem;
import com.zensavo.modrecipes.ui.search.home.adapter.recipes.RecipeFilterItem;

import java.util.List;

/**
 * MVP contract of the search home: search history, recipe filter tiles (appliances, packs,
 * community, filters) and ingredient tiles (my fridge, scale declaration, food cooking).
 */
public interface SearchHomeContract {

    interface View extends BaseView<Presenter> {

        void showSearchHistory(List<LastSearchItem> lastSearchItems);

        void showRecipesFilters(List<RecipeFilterItem> recipeFilterItems);

        void showIngredientsFilters(List<IngredientFilterItem> ingredientFilterItems);

        void showRecipesSearch();

        void showRecipesSearchWithFocus();

        void showRecipesSearchFilters();

        void showPacks(String domain);

        void showFridge();

        void showFoodCooking();

        void showScaleDeclaration();
    }

    interface Presenter extends BasePresenter {

        void stop();

        void loadSearchHistory();

        /**
         * positionZeroIndex is the clicked row's position in the last-searches list, counted from
         * 0.
         */
        void requestShowSearch(LastSearchItem item, int positionZeroIndex);

        void loadRecipesFilters();

        void requestShowRecipeFilter(RecipeFilterItem item);

        void loadIngredientsFilters();

        void requestShowIngredientFilter(IngredientFilterItem item);

        void requestShowAllRecipes();

        void requestFocusOnSearch();

        void requestShowScaleDeclaration();

        /**
         * The scale declaration tile reports both a tap and a dismissal, each to its own request.
         */
        void requestDismissScaleDeclaration();
    }
}
