/*
 * Describes one media entry with an id, an original and a thumbnail reference, and a type, all
 * kept as plain strings from same-named JSON fields.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesMedia extends RealmObject {

    @SerializedName("id")
    private String id;
    @SerializedName("original")
    private String original;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * type is free text with no enum behind it, so callers compare it as a string and an unknown
     * value passes through unchanged.
     */
    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
