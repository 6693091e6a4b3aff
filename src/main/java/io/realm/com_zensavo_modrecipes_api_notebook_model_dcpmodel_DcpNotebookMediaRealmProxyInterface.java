/*
 * Declares paired getter and setter accessors for three String fields of a notebook media object:
 * original, thumbnail and type.
 */
package io.realm;

public interface com_zensavo_modrecipes_api_notebook_model_dcpmodel_DcpNotebookMediaRealmProxyInterface {
    public String realmGet$original();
    public String realmGet$thumbnail();
    public String realmGet$type();
    public void realmSet$original(String value);
    public void realmSet$thumbnail(String value);
    public void realmSet$type(String value);
}
