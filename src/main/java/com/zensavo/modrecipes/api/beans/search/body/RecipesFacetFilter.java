/*
 * Represents one facet filter of a recipes search body as three strings (facet, key and type) that
 * Gson maps to JSON and Realm can store. It defines value equality over those three strings. Two
 * separately built filters with the same values therefore compare equal and collapse to one entry
 * in hash-based collections.
 */
package com.zensavo.modrecipes.api.beans.search.body;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_zensavo_modrecipes_api_beans_search_body_RecipesFacetFilterRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.Objects;

public class RecipesFacetFilter extends RealmObject implements Serializable,
        com_zensavo_modrecipes_api_beans_search_body_RecipesFacetFilterRealmProxyInterface {

    @SerializedName("facet")
    private String facet;

    @SerializedName("key")
    private String key;

    @SerializedName("type")
    private String type;

    /**
     * These constants repeat the literal keys used in the annotations above; changing one side
     * alone leaves them out of step.
     */
    public static final String FACET = "facet";
    public static final String KEY = "key";
    public static final String TYPE = "type";

    public RecipesFacetFilter() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getFacet() {
        return realmGet$facet();
    }

    public RecipesFacetFilter setFacet(String facet) {
        realmSet$facet(facet);
        return this;
    }

    public String getKey() {
        return realmGet$key();
    }

    public RecipesFacetFilter setKey(String key) {
        realmSet$key(key);
        return this;
    }

    public String getType() {
        return realmGet$type();
    }

    public RecipesFacetFilter setType(String type) {
        realmSet$type(type);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact runtime classes must match, so an instance of a subclass is never equal to a plain
        // RecipesFacetFilter, even with identical values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecipesFacetFilter facetFilter = (RecipesFacetFilter) o;
        // Objects.equals treats two nulls as equal, so filters whose three fields are all null are
        // equal to each other.
        return Objects.equals(realmGet$facet(), facetFilter.realmGet$facet()) && Objects.equals(realmGet$key(), facetFilter.realmGet$key()) && Objects.equals(realmGet$type(), facetFilter.realmGet$type());
    }

    @Override
    public int hashCode() {
        // Built from the same three values as equals, which keeps equal filters hashing alike.
        return Objects.hash(realmGet$facet(), realmGet$key(), realmGet$type());
    }

    @Override
    public String realmGet$facet() {
        return facet;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$facet(String facet) {
        this.facet = facet;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
