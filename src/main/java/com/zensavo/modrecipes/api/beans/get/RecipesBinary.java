/*
 * One binary per appliance group, holding its download address and its raw bytes;
 * RecipesHelper.getBinary picks an entry by comparing applianceGroup, and the first match is used.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesBinary extends RealmObject {

    @SerializedName("applianceGroup")
    private String applianceGroup;
    @SerializedName("url")
    private String url;
    @SerializedName("data")
    private byte[] data;

    public String getApplianceGroup() {
        return applianceGroup;
    }

    public void setApplianceGroup(String applianceGroup) {
        this.applianceGroup = applianceGroup;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
