/*
 * Wraps a single sort setting of a search body in a Realm-storable, Serializable object that Gson
 * maps under the sort key.
 */
package com.zensavo.modrecipes.api.beans.search.body;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_zensavo_modrecipes_api_beans_search_body_RecipesGroupRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class RecipesGroup extends RealmObject implements Serializable,
        com_zensavo_modrecipes_api_beans_search_body_RecipesGroupRealmProxyInterface {

    public static final String SORT = "sort";

    @SerializedName(SORT)
    private RecipesSort sort;

    public RecipesGroup() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Context injection runs before the sort is assigned, so the assignment goes through
     * realmSet$sort after any proxy has its context. A plain instance just stores the value in its
     * field.
     */
    public RecipesGroup(RecipesSort sort) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$sort(sort);
    }

    public RecipesSort getSort() {
        return realmGet$sort();
    }

    public void setSort(RecipesSort sort) {
        realmSet$sort(sort);
    }

    @Override
    public RecipesSort realmGet$sort() {
        return sort;
    }

    @Override
    public void realmSet$sort(RecipesSort sort) {
        this.sort = sort;
    }
}
