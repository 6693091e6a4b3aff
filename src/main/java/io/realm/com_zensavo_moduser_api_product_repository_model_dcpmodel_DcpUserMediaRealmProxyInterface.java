/*
 * Declares getter and setter pairs for the four string fields of a DcpUserMedia: key, type,
 * original and thumbnail.
 */
package io.realm;

public interface com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$original();
    public void realmSet$original(String value);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String value);
}
