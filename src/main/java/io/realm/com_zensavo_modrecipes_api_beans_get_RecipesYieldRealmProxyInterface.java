/*
 * Realm's proxy of RecipesYield reads and writes each stored field through these
 * realmGet$/realmSet$ pairs.
 */
package io.realm;

import com.zensavo.modrecipes.api.beans.get.RecipesUnit;

/**
 * Accessors of a stored recipe yield (written here: the tree lacked it); RecipesYield implements
 * it.
 */
public interface com_zensavo_modrecipes_api_beans_get_RecipesYieldRealmProxyInterface {
    /**
     * A primitive float, so an unset quantity reads as 0, never null.
     */
    public float realmGet$quantity();
    public void realmSet$quantity(float value);
    public String realmGet$quantityDisplay();
    public void realmSet$quantityDisplay(String value);
    public RecipesUnit realmGet$unit();
    public void realmSet$unit(RecipesUnit value);
}
