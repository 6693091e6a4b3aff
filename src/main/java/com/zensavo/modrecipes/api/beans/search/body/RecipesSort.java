/*
 * Maps a search sort to and from JSON with Java names that differ from the keys: name is written
 * as field, and direction as order. Because it is both a RealmObject and Serializable, the same
 * object can be stored in Realm and passed whole.
 */
package com.zensavo.modrecipes.api.beans.search.body;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * The sort of a search: the field sorted on, its direction (ASC or DESC), the sort type and its
 * parameters. Kept in Realm with the search history.
 */
public class RecipesSort extends RealmObject implements Serializable {

    @SerializedName("field")
    private String name;
    @SerializedName("order")
    private String direction;
    @SerializedName("type")
    private String type;
    @SerializedName("params")
    private RecipesSortParams params;

    /**
     * Realm needs a public no-argument constructor; this one leaves every field null.
     */
    public RecipesSort() {
    }

    /**
     * Leaves type and params null, so Gson, which skips null fields by default, writes only field
     * and order.
     */
    public RecipesSort(String name, String direction) {
        this.name = name;
        this.direction = direction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RecipesSortParams getParams() {
        return params;
    }

    public void setParams(RecipesSortParams params) {
        this.params = params;
    }
}
