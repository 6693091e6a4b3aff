/*
 * Holds one ingredient on its way to the scale. fromRecipeIngredient copies what the recipe bean
 * carries, and the two weighing fields are filled in later through setters. The factory never sets
 * those fields, so they start at zero and false and a fresh instance reads as not yet weighed.
 */
package com.zensavo.cookeat.kitchenscale.data;

import com.zensavo.modrecipes.api.beans.get.RecipesIngredient;

/**
 * An ingredient to weigh: the quantity the recipe asks for in its unit, and what the scale
 * weighed, in grams (zero until weighed).
 */
public class WeighingIngredient {

    private String mFunctionalId;
    private String mNameDisplayed;
    private String mNameReferenced;
    private float mTargetQuantity;
    private IngredientUnit mUnit;
    /**
     * Zero means no weight is recorded, and the ingredient row mapper prints the weight only when
     * it is above zero.
     */
    private int mWeighingQuantityGram;
    private boolean mAlreadyWeighed;

    /**
     * The ingredient of a recipe, or null without one.
     */
    public static WeighingIngredient fromRecipeIngredient(RecipesIngredient ingredient) {
        if (ingredient == null) {
            return null;
        }
        WeighingIngredient weighingIngredient = new WeighingIngredient();
        // Each nested part of the bean is checked on its own, so a missing id, food or unit leaves
        // that field null while the rest is still copied.
        if (ingredient.getFid() != null) {
            weighingIngredient.setFunctionalId(ingredient.getFid().getFunctionalId());
        }
        if (ingredient.getFood() != null) {
            // Both names start as the food's name. They are separate fields, so either can be
            // changed through its setter without touching the other.
            weighingIngredient.setNameDisplayed(ingredient.getFood().getName());
            weighingIngredient.setNameReferenced(ingredient.getFood().getName());
        }
        weighingIngredient.setTargetQuantity(ingredient.getTargetQuantity());
        if (ingredient.getUnit() != null) {
            // A new IngredientUnit is built from the bean's unit instead of keeping the bean
            // itself, so setting this unit's texts later leaves the recipe bean untouched.
            IngredientUnit unit = new IngredientUnit(ingredient.getUnit().getKey());
            unit.setName(ingredient.getUnit().getName());
            unit.setAbbreviation(ingredient.getUnit().getAbbreviation());
            unit.setPluralName(ingredient.getUnit().getPluralName());
            weighingIngredient.setUnit(unit);
        }
        return weighingIngredient;
    }

    public String getFunctionalId() {
        return mFunctionalId;
    }

    public void setFunctionalId(String functionalId) {
        mFunctionalId = functionalId;
    }

    public String getNameDisplayed() {
        return mNameDisplayed;
    }

    public void setNameDisplayed(String nameDisplayed) {
        mNameDisplayed = nameDisplayed;
    }

    public String getNameReferenced() {
        return mNameReferenced;
    }

    public void setNameReferenced(String nameReferenced) {
        mNameReferenced = nameReferenced;
    }

    public float getTargetQuantity() {
        return mTargetQuantity;
    }

    public void setTargetQuantity(float targetQuantity) {
        mTargetQuantity = targetQuantity;
    }

    public IngredientUnit getUnit() {
        return mUnit;
    }

    public void setUnit(IngredientUnit unit) {
        mUnit = unit;
    }

    public int getWeighingQuantityGram() {
        return mWeighingQuantityGram;
    }

    public void setWeighingQuantityGram(int weighingQuantityGram) {
        mWeighingQuantityGram = weighingQuantityGram;
    }

    public boolean isAlreadyWeighed() {
        return mAlreadyWeighed;
    }

    public void setAlreadyWeighed(boolean alreadyWeighed) {
        mAlreadyWeighed = alreadyWeighed;
    }
}
