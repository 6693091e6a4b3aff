/*
 * Wraps the raw key of a recipe's semantic state, which Realm stores as a string, and turns it
 * into the STATE enum only when asked.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Whether the nutrition of a recipe could be worked out; its key read as a STATE.
 */
public class RecipesSemanticState extends RealmObject {

    @SerializedName("key")
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The known states; a missing or unknown key reads as UNAVAILABLE. */
    public enum STATE { AVAILABLE, PENDING, PROCESSING, UNAVAILABLE }

    /**
     * Compares the key with each constant's exact name. A null key, a lowercase "available" or an
     * unknown value all fall through to UNAVAILABLE.
     */
    public STATE getState() {
        for (STATE state : STATE.values()) {
            if (state.name().equals(key)) {
                return state;
            }
        }
        return STATE.UNAVAILABLE;
    }
}
