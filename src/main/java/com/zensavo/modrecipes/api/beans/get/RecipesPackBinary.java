/*
 * A plain Gson bean, not a RealmObject, so Realm cannot store it and it exists only as an object
 * in memory.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;

/**
 * A binary of a pack for one appliance group, as the pack binaries answer lists it; data is the downloaded content.
 */
public class RecipesPackBinary {

    @SerializedName("identifier")
    private String identifier;
    @SerializedName("applianceGroup")
    private String applianceGroup;
    @SerializedName("url")
    private String url;
    @SerializedName("version")
    private String version;
    private byte[] data;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
