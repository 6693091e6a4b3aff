/*
 * Declares paired Realm get and set accessors for three String identifier fields of an event user:
 * mUserId, mAnonymousId and mRcuId.
 */
package io.realm;

public interface com_zensavo_moddatatracking_api_data_local_beans_EventUserRealmRealmProxyInterface {
    public String realmGet$mUserId();
    public String realmGet$mAnonymousId();
    public String realmGet$mRcuId();
    public void realmSet$mUserId(String value);
    public void realmSet$mAnonymousId(String value);
    public void realmSet$mRcuId(String value);
}
