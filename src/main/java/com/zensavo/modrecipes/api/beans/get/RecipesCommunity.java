/*
 * The community figures of a recipe: its average rating, its number of raters and its comment
 * count. Being primitives, absent values read as 0, which the accessibility rating label treats as
 * no rating.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesCommunity extends RealmObject {

    @SerializedName("rating")
    private float rating;
    @SerializedName("raters")
    private int raters;
    @SerializedName("comments")
    private int comments;

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getRaters() {
        return raters;
    }

    public void setRaters(int raters) {
        this.raters = raters;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }
}
