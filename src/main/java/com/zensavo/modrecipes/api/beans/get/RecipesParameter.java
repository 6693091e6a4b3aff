/*
 * Holds one operation parameter as a commonKey and a value, both strings; Gson's string adapter
 * also reads a JSON number or boolean into value as its text, so 180 arrives as "180" and callers
 * parse it.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesParameter extends RealmObject {

    @SerializedName("commonKey")
    private String commonKey;
    @SerializedName("value")
    private String value;

    public String getCommonKey() {
        return commonKey;
    }

    public void setCommonKey(String commonKey) {
        this.commonKey = commonKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
