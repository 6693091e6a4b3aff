/*
 * Declares getter and setter pairs for the four string fields of a DcpAccount: login, password,
 * token and type.
 */
package io.realm;

public interface com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpAccountRealmProxyInterface {
    public String realmGet$login();
    public void realmSet$login(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
