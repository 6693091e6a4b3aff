/*
 * Holds one cooking mode result, filled through setters. FoodCookingFragment reads the mode name,
 * time, description and four facets to build a result row, and uses the recipe id to open the
 * recipe.
 */
package com.zensavo.modrecipes.ui.foodcooking.detail.adapter;

/**
 * One cooking mode found for a food: how it is cooked, for how long, and the food's facets it
 * applies to.
 */
public class FoodCookingResult {

    /**
     * Passed as the variant id extra when the result row is clicked.
     */
    private String mRecipeId;
    private String mIngredientName;
    private String mCookingModeName;
    private String mCookingModeFacetKey;
    private String mCookingModeFacetPicto;
    /**
     * Stays 0 when never set; it is formatted into the recipes_foodcooking_time string.
     */
    private int mCookingTime;
    private String mCookingModeDescription;
    /**
     * The four facets are passed to buildSummaryString in the order freshness, cutting, cooking,
     * yield, which differs from their field order.
     */
    private String mFacetFreshness;
    private String mFacetCutting;
    private String mFacetCooking;
    private String mFacetYield;

    public String getRecipeId() {
        return mRecipeId;
    }

    public void setRecipeId(String recipeId) {
        mRecipeId = recipeId;
    }

    public void setIngredientName(String ingredientName) {
        mIngredientName = ingredientName;
    }

    public String getCookingModeName() {
        return mCookingModeName;
    }

    public void setCookingModeName(String cookingModeName) {
        mCookingModeName = cookingModeName;
    }

    public void setCookingModeFacetKey(String cookingModeFacetKey) {
        mCookingModeFacetKey = cookingModeFacetKey;
    }

    public void setCookingModeFacetPicto(String cookingModeFacetPicto) {
        mCookingModeFacetPicto = cookingModeFacetPicto;
    }

    public int getCookingTime() {
        return mCookingTime;
    }

    public void setCookingTime(int cookingTime) {
        mCookingTime = cookingTime;
    }

    public String getCookingModeDescription() {
        return mCookingModeDescription;
    }

    public void setCookingModeDescription(String cookingModeDescription) {
        mCookingModeDescription = cookingModeDescription;
    }

    public String getFacetFreshness() {
        return mFacetFreshness;
    }

    public void setFacetFreshness(String facetFreshness) {
        mFacetFreshness = facetFreshness;
    }

    public String getFacetCutting() {
        return mFacetCutting;
    }

    public void setFacetCutting(String facetCutting) {
        mFacetCutting = facetCutting;
    }

    public String getFacetCooking() {
        return mFacetCooking;
    }

    public void setFacetCooking(String facetCooking) {
        mFacetCooking = facetCooking;
    }

    public String getFacetYield() {
        return mFacetYield;
    }

    public void setFacetYield(String facetYield) {
        mFacetYield = facetYield;
    }
}
