/*
 * Models a recipe variant as a Realm-storable object that Gson also fills from JSON. It holds a
 * status string, an automatic-generation flag, and nested fid and yield objects. Each public
 * getter and setter goes through the matching realmGet$/realmSet$ accessor rather than the field.
 * A subclass that overrides those accessors can therefore serve values from elsewhere, while a
 * plain instance just uses its fields.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_zensavo_modrecipes_api_beans_get_RecipesVariantRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RecipesVariant extends RealmObject
        implements com_zensavo_modrecipes_api_beans_get_RecipesVariantRealmProxyInterface {

    public static final String STATUS = "status";
    public static final String FID = "fid";
    public static final String YIELD = "yield";

    @SerializedName(STATUS)
    private String status;
    @SerializedName("isAutomaticallyGenerated")
    private boolean isAutomaticallyGenerated;
    @SerializedName(FID)
    private RecipesFid fid;
    @SerializedName(YIELD)
    private RecipesYield yield;

    /**
     * On a plain instance the check fails and nothing happens; only a RealmObjectProxy subclass
     * gets its object context injected.
     */
    public RecipesVariant() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RecipesFid getFid() {
        return realmGet$fid();
    }

    /**
     * Returns this so setters can be chained, e.g. new RecipesVariant().setFid(f).setYield(y);
     * setIsAutomaticallyGenerated returns void and so ends any such chain.
     */
    public RecipesVariant setFid(RecipesFid fid) {
        realmSet$fid(fid);
        return this;
    }

    public String getStatus() {
        return realmGet$status();
    }

    public RecipesVariant setStatus(String status) {
        realmSet$status(status);
        return this;
    }

    public RecipesYield getYield() {
        return realmGet$yield();
    }

    public RecipesVariant setYield(RecipesYield yield) {
        realmSet$yield(yield);
        return this;
    }

    public boolean isAutomaticallyGenerated() {
        return realmGet$isAutomaticallyGenerated();
    }

    public void setIsAutomaticallyGenerated(boolean isAutomaticallyGenerated) {
        realmSet$isAutomaticallyGenerated(isAutomaticallyGenerated);
    }

    @Override
    public RecipesFid realmGet$fid() {
        return fid;
    }

    @Override
    public boolean realmGet$isAutomaticallyGenerated() {
        return isAutomaticallyGenerated;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public RecipesYield realmGet$yield() {
        return yield;
    }

    @Override
    public void realmSet$fid(RecipesFid fid) {
        this.fid = fid;
    }

    @Override
    public void realmSet$isAutomaticallyGenerated(boolean isAutomaticallyGenerated) {
        this.isAutomaticallyGenerated = isAutomaticallyGenerated;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$yield(RecipesYield yield) {
        this.yield = yield;
    }
}
