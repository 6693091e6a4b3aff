/*
 * Shows the cooking mode, the tips and the facet labels of a food-cooking recipe on the recipe
 * detail screen. getView inflates the widget and stores it in a field, and onRecipeLoaded later
 * fills or hides that same widget, so getView must run before onRecipeLoaded or the field is still
 * null. A recipe that ClassificationsHelper does not mark as food cooking only gets the widget
 * hidden.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.foodcooking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.api.ClassificationsHelper;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.detail.block.RecipeDetailBlock;

public class FoodCookingFacetsBlock implements RecipeDetailBlock {

    /**
     * Set only by getView; every later call reads this same instance.
     */
    private FoodCookingFacetsWidget mFoodCookingFacetsWidget;

    public FoodCookingFacetsBlock() {

    }

    @Override
    public RecipeDetailBlock.TYPE getType() {
        return RecipeDetailBlock.TYPE.FOOD_COOKING_FACETS;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The cast requires the root of this layout to be a FoodCookingFacetsWidget; with
        // attachToRoot false the inflated view itself is returned and the caller attaches it.
        mFoodCookingFacetsWidget = (FoodCookingFacetsWidget) inflater.inflate(
                R.layout.view_block_food_cooking_facets,
                container,
                false
        );
        return mFoodCookingFacetsWidget;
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
        // The quantity facet joins the yield's quantity text and unit abbreviation with a space,
        // so a quantity of "2" with unit "pcs" gives "2 pcs"; with no yield, null is passed
        // instead.
        if (ClassificationsHelper.isFoodCookingRecipe(recipe)) {
            // Display information
            configureFoodCookingFacets(
                    ClassificationsHelper.getFoodCookingModeClassificationName(recipe),
                    recipe.getTips(),
                    ClassificationsHelper.getFoodFreshnessClassificationName(recipe),
                    ClassificationsHelper.getFoodCuttingClassificationName(recipe),
                    recipe.getYield() != null ? recipe.getYield().getQuantityDisplay() + " " + recipe.getYield().getUnit().getAbbreviation() : null,
                    ClassificationsHelper.getFoodCookingCookingClassificationName(recipe)
            );
        } else {
            // Don't display information
            mFoodCookingFacetsWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecipeLoadedError() {

    }

    /**
     * Configure the food cooking facets zone from recipe data
     */
    private void configureFoodCookingFacets(String cookingModeLabel, String description, String freshnessLabel, String cuttingLabel, String quantity, String cookingLabel) {
        // VISIBLE is set each time because an earlier non-food-cooking recipe may have set the
        // same widget to GONE.
        mFoodCookingFacetsWidget.setVisibility(View.VISIBLE);
        mFoodCookingFacetsWidget.setCookingMode(cookingModeLabel);
        mFoodCookingFacetsWidget.setCookingDescription(description);
        mFoodCookingFacetsWidget.setFacets(freshnessLabel, cuttingLabel, quantity, cookingLabel);
    }
}
