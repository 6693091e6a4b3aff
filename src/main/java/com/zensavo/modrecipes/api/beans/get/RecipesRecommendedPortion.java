/*
 * Holds one recommended portion as the key, name and quantity that Gson reads from the JSON keys
 * of the same names. The getters and setters only pass these fields through, and Realm keeps the
 * object as one row.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesRecommendedPortion extends RealmObject {

    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    /** The portions of the group recommended for a meal. */
    @SerializedName("quantity")
    private double quantity;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The field is a primitive, so it reads 0.0 when the answer has no quantity key.
     */
    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }
}
