/*
 * Realm's proxy of RecipesVariant reads and writes each stored field through these
 * realmGet$/realmSet$ pairs, one pair per persisted field.
 */
package io.realm;

import com.zensavo.modrecipes.api.beans.get.RecipesFid;
import com.zensavo.modrecipes.api.beans.get.RecipesYield;

/**
 * Accessors of a stored recipe variant (written here: the tree lacked it); RecipesVariant
 * implements it.
 */
public interface com_zensavo_modrecipes_api_beans_get_RecipesVariantRealmProxyInterface {
    public RecipesFid realmGet$fid();
    public void realmSet$fid(RecipesFid value);
    /**
     * A primitive boolean, so a stored object always yields true or false, never null.
     */
    public boolean realmGet$isAutomaticallyGenerated();
    public void realmSet$isAutomaticallyGenerated(boolean value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public RecipesYield realmGet$yield();
    public void realmSet$yield(RecipesYield value);
}
