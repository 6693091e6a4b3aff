/*
 * Wraps a single functionalId string from the JSON answer; RecipesRecipe holds it as groupingId,
 * and the getter reads null when the field is absent.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesGroupingId extends RealmObject {

    @SerializedName("functionalId")
    private String functionalId;

    public String getFunctionalId() {
        return functionalId;
    }

    public void setFunctionalId(String functionalId) {
        this.functionalId = functionalId;
    }
}
