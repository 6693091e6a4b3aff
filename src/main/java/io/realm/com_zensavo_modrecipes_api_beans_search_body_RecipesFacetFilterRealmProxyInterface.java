/*
 * Realm's proxy of RecipesFacetFilter reads and writes its three stored string fields through
 * these accessor pairs, one pair per field.
 */
package io.realm;

/**
 * Accessors of a stored facet filter (written here: the tree lacked it); RecipesFacetFilter
 * implements it.
 */
public interface com_zensavo_modrecipes_api_beans_search_body_RecipesFacetFilterRealmProxyInterface {
    public String realmGet$facet();
    public void realmSet$facet(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
