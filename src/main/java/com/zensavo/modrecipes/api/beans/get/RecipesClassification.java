/*
 * Gson maps the key, name and type fields; the helpers match a classification by type and then
 * read its key or name.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * A classification of a recipe: its key (e.g. IS_FOOD_COOKING), display name and type (e.g. FOOD_COOKING).
 */
public class RecipesClassification extends RealmObject {

    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    /**
     * Several classifications may share a type, and the helpers use only the first one found.
     */
    @SerializedName("type")
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
