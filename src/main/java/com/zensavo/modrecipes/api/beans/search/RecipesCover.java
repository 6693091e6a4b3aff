/*
 * Ties a listed recipe's cover identifier to its picture, and Gson fills both from the keys
 * identifier and media. Unlike the get-recipe models, it is a plain object that does not extend
 * RealmObject.
 */
package com.zensavo.modrecipes.api.beans.search;

import com.google.gson.annotations.SerializedName;

/**
 * The cover of a recipe in a search answer.
 */
public class RecipesCover {

    @SerializedName("identifier")
    private String identifier;
    @SerializedName("media")
    private RecipesSearchMedia media;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public RecipesSearchMedia getMedia() {
        return media;
    }

    public void setMedia(RecipesSearchMedia media) {
        this.media = media;
    }
}
