/*
 * Lists one getter/setter pair per stored DcpCoupleId field; the proxy implements them, and its
 * static helpers call them through casts.
 */
package io.realm;

public interface com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpCoupleIdRealmProxyInterface {
    public String realmGet$sourceSystem();
    public void realmSet$sourceSystem(String value);
    public String realmGet$functionalId();
    public void realmSet$functionalId(String value);
}
