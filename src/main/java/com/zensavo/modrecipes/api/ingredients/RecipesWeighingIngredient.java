/*
 * Describes one ingredient to weigh: its id, name, gram quantity, unit and display text, read and
 * written by Gson under the SerializedName keys and Serializable for passing between components.
 * Identity rests on the id alone, so collections treat two instances with the same id as one
 * ingredient, whatever their quantities say. Whether an ingredient counts as weighed comes only
 * from its gram quantity.
 */
package com.zensavo.modrecipes.api.ingredients;

import com.google.gson.annotations.SerializedName;
import com.zensavo.modrecipes.api.measureunit.model.sharedmodel.MeasureUnit;

import java.io.Serializable;

/**
 * Ingredient to be weighed, identified by its ingredient id.
 */
public class RecipesWeighingIngredient implements Serializable {

    /**
     * A quantity of 0 marks the ingredient as not yet weighed; the two-argument constructor uses
     * it.
     */
    public static final int DEFAULT_WEIGHING_QUANTITY = 0;

    @SerializedName("ingredientValue")
    private String mFormattedValueDisplayed;

    @SerializedName("ingredientId")
    private String mIngredientId;

    @SerializedName("ingredientName")
    private String mName;

    @SerializedName("ingredientQuantity")
    private int mWeighingQuantityGram;

    @SerializedName("ingredientUnit")
    private MeasureUnit mIngredientUnit;

    public RecipesWeighingIngredient(String ingredientId, String name) {
        this(ingredientId, name, DEFAULT_WEIGHING_QUANTITY);
    }

    public RecipesWeighingIngredient(String ingredientId, String name, int weighingQuantityGram) {
        mIngredientId = ingredientId;
        mName = name;
        mWeighingQuantityGram = weighingQuantityGram;
    }

    public String getIngredientId() {
        return mIngredientId;
    }

    public String getName() {
        return mName;
    }

    public int getWeighingQuantityGram() {
        return mWeighingQuantityGram;
    }

    public void setWeighingQuantityGram(int weighingQuantityGram) {
        mWeighingQuantityGram = weighingQuantityGram;
    }

    /**
     * True only for quantities above 0, so both 0 and negative values count as not weighed; for
     * example 0 gives false and 120 gives true.
     */
    public boolean isAlreadyWeighed() {
        return mWeighingQuantityGram > DEFAULT_WEIGHING_QUANTITY;
    }

    public String getFormattedValueDisplayed() {
        return mFormattedValueDisplayed;
    }

    public void setFormattedValueDisplayed(String formattedValueDisplayed) {
        mFormattedValueDisplayed = formattedValueDisplayed;
    }

    public MeasureUnit getRecipesUnit() {
        return mIngredientUnit;
    }

    public void setRecipesUnit(MeasureUnit ingredientUnit) {
        mIngredientUnit = ingredientUnit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecipesWeighingIngredient weighingIngredient = (RecipesWeighingIngredient) o;

        // Only the id decides equality, and the name, quantity, unit and display text are ignored.
        // A set therefore keeps one entry per id, and replacing an entry needs remove then add.
        // The id must be non-null, because it is dereferenced here.
        return mIngredientId.equals(weighingIngredient.mIngredientId);
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, so equal instances land in the same hash bucket. The id must
        // be non-null here as well.
        return mIngredientId.hashCode();
    }

}
