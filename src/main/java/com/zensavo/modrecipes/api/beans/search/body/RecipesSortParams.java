/*
 * Wraps the single boost value string that Gson writes under params.boostValue of a sort; it is
 * stored in Realm together with its RecipesSort.
 */
package com.zensavo.modrecipes.api.beans.search.body;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Parameters of a sort: the value that boosted sorts (yield quantity) bring first.
 */
public class RecipesSortParams extends RealmObject implements Serializable {

    @SerializedName("boostValue")
    private String boostValue;

    /**
     * Required by Realm, and leaves the boost value null.
     */
    public RecipesSortParams() {
    }

    public RecipesSortParams(String boostValue) {
        this.boostValue = boostValue;
    }

    public String getBoostValue() {
        return boostValue;
    }
}
