/*
 * Describes one facet value by its key, an external key, a display value, a media link and the
 * count of matching recipes. Hierarchical facets hang their further levels below it as
 * RecipesChild trees.
 */
package com.zensavo.modrecipes.api.beans.search.facet;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One value of a facet with the number of recipes holding it.
 */
public class RecipesEntry {

    @SerializedName("key")
    private String key;
    @SerializedName("externalKey")
    private String externalKey;
    @SerializedName("value")
    private String value;
    @SerializedName("count")
    private int count;
    @SerializedName("mediaUrl")
    private String mediaUrl;
    @SerializedName("children")
    private List<RecipesChild> children;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExternalKey() {
        return externalKey;
    }

    public void setExternalKey(String externalKey) {
        this.externalKey = externalKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The field is a primitive, so a missing count reads 0 rather than null.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * The top of the child tree for hierarchical facets, and null when the entry has no children
     * key.
     */
    public List<RecipesChild> getChildren() {
        return children;
    }

    public void setChildren(List<RecipesChild> children) {
        this.children = children;
    }
}
