/*
 * Forms a tree of facet entries. Each child has a key and a display value and may hold further
 * children of the same type, which Gson reads recursively.
 */
package com.zensavo.modrecipes.api.beans.search.facet;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * An entry below another in a hierarchical facet.
 */
public class RecipesChild {

    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;
    @SerializedName("children")
    private List<RecipesChild> children;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Null rather than empty at a leaf that has no children key, so a walk down the tree must
     * check for null before descending.
     */
    public List<RecipesChild> getChildren() {
        return children;
    }

    public void setChildren(List<RecipesChild> children) {
        this.children = children;
    }
}
