/*
 * Holds four time values of a recipe as whole numbers read from the same-named JSON fields.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesDuration extends RealmObject {

    /**
     * Primitive ints default to 0, so a time missing from the JSON reads as 0 and cannot be told
     * from a real zero.
     */
    @SerializedName("prepTime")
    private int prepTime;
    @SerializedName("cookingTime")
    private int cookingTime;
    @SerializedName("restingTime")
    private int restingTime;
    /**
     * totalTime is read as its own value and never computed from the other three, so after
     * setPrepTime(10) the total stays what the answer gave.
     */
    @SerializedName("totalTime")
    private int totalTime;

    public int getPrepTime() {
        return prepTime;
    }

    public void setPrepTime(int prepTime) {
        this.prepTime = prepTime;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    public void setCookingTime(int cookingTime) {
        this.cookingTime = cookingTime;
    }

    public int getRestingTime() {
        return restingTime;
    }

    public void setRestingTime(int restingTime) {
        this.restingTime = restingTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
