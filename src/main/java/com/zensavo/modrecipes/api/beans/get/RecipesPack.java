/*
 * Describes a pack by key and name, with its binaries and media lists; RecipesRecipe holds a list
 * of packs.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesPack extends RealmObject {

    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    /**
     * These are RecipesBinary objects, not RecipesPackBinary; the latter is not a RealmObject, so
     * it cannot sit in a RealmList.
     */
    @SerializedName("binaries")
    private RealmList<RecipesBinary> binaries;
    /**
     * Null when the answer omits the field; Realm keeps each media as a linked object.
     */
    @SerializedName("resourceMedias")
    private RealmList<RecipesResourceMedia> resourceMedias;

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

    public RealmList<RecipesBinary> getBinaries() {
        return binaries;
    }

    public void setBinaries(RealmList<RecipesBinary> binaries) {
        this.binaries = binaries;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public void setResourceMedias(RealmList<RecipesResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
    }
}
