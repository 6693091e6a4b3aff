/*
 * Describes a program by key and name, with a media list and a list of cooking preference strings;
 * RecipesOperation points at one.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesProgram extends RealmObject {

    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    /**
     * Null when the answer omits the field.
     */
    @SerializedName("resourceMedias")
    private RealmList<RecipesResourceMedia> resourceMedias;
    /**
     * A RealmList of plain strings rather than objects, which Realm stores as a list of values; it
     * is null when the JSON omits the field, and it may hold duplicates, since nothing here
     * checks.
     */
    @SerializedName("cookingPreferences")
    private RealmList<String> cookingPreferences;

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

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public void setResourceMedias(RealmList<RecipesResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    public RealmList<String> getCookingPreferences() {
        return cookingPreferences;
    }

    public void setCookingPreferences(RealmList<String> cookingPreferences) {
        this.cookingPreferences = cookingPreferences;
    }
}
