/*
 * Pairs a key with a thumbnail string, read from JSON "key" and "thumbnail"; the thumbnail is held
 * as plain text with no parsing or checking, and is null when the answer leaves it out.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesHierarchicalPnnsGroupMedia extends RealmObject {

    @SerializedName("key")
    private String key;
    @SerializedName("thumbnail")
    private String thumbnail;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
