/*
 * Holds the key, thumbnail, original and type strings of a cover picture, each read by Gson from
 * the JSON key of the same name.
 */
package com.zensavo.modrecipes.api.beans.search;

import com.google.gson.annotations.SerializedName;

/**
 * A picture of a search answer's cover.
 */
public class RecipesSearchMedia {

    @SerializedName("key")
    private String key;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("original")
    private String original;
    @SerializedName("type")
    private String type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Thumbnail and original are separate strings. Either may be null when the answer omits it,
     * and nothing here falls back from one to the other.
     */
    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
