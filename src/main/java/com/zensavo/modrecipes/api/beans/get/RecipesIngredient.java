/*
 * Describes one ingredient of a recipe: a food, a unit and three numeric amounts, plus an
 * identifier group and a free-text description. RecipesRecipe holds a list of these.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesIngredient extends RealmObject {

    @SerializedName("fid")
    private RecipesFid fid;
    @SerializedName("food")
    private RecipesFood food;
    /**
     * All three amounts are float, so a JSON value such as 0.1 keeps only about seven significant
     * digits, and an absent amount reads as 0.0 rather than null.
     */
    @SerializedName("quantity")
    private float quantity;
    /**
     * quantity and targetQuantity are separate fields that nothing here keeps in step; setting one
     * leaves the other unchanged.
     */
    @SerializedName("targetQuantity")
    private float targetQuantity;
    /**
     * A nested object that is null when the answer omits it, even when quantity is set.
     */
    @SerializedName("unit")
    private RecipesUnit unit;
    @SerializedName("weighingQuantityGram")
    private float weighingQuantityGram;
    @SerializedName("applicationDescription")
    private String applicationDescription;

    public RecipesFid getFid() {
        return fid;
    }

    public void setFid(RecipesFid fid) {
        this.fid = fid;
    }

    public RecipesFood getFood() {
        return food;
    }

    public void setFood(RecipesFood food) {
        this.food = food;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public float getTargetQuantity() {
        return targetQuantity;
    }

    public void setTargetQuantity(float targetQuantity) {
        this.targetQuantity = targetQuantity;
    }

    public RecipesUnit getUnit() {
        return unit;
    }

    public void setUnit(RecipesUnit unit) {
        this.unit = unit;
    }

    public float getWeighingQuantityGram() {
        return weighingQuantityGram;
    }

    public void setWeighingQuantityGram(float weighingQuantityGram) {
        this.weighingQuantityGram = weighingQuantityGram;
    }

    public String getApplicationDescription() {
        return applicationDescription;
    }

    public void setApplicationDescription(String applicationDescription) {
        this.applicationDescription = applicationDescription;
    }
}
