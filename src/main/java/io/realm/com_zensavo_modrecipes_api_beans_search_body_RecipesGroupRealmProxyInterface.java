/*
 * Realm's proxy of RecipesGroup reaches its single stored field, the RecipesSort, through this
 * getter and setter pair.
 */
package io.realm;

import com.zensavo.modrecipes.api.beans.search.body.RecipesSort;

/**
 * Accessors of a stored search group (written here: the tree lacked it); RecipesGroup implements
 * it.
 */
public interface com_zensavo_modrecipes_api_beans_search_body_RecipesGroupRealmProxyInterface {
    public RecipesSort realmGet$sort();
    public void realmSet$sort(RecipesSort value);
}
