/*
 * Declares Realm accessors for a pack record: String fields state, name, resource_uri and id, plus
 * two RealmList of String fields, recipes and binaries, each with a matching setter.
 */
package io.realm;

public interface com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsPackRealmProxyInterface {
    public String realmGet$state();
    public RealmList<String> realmGet$recipes();
    public RealmList<String> realmGet$binaries();
    public String realmGet$name();
    public String realmGet$resource_uri();
    public String realmGet$id();
    public void realmSet$state(String value);
    public void realmSet$recipes(RealmList<String> value);
    public void realmSet$binaries(RealmList<String> value);
    public void realmSet$name(String value);
    public void realmSet$resource_uri(String value);
    public void realmSet$id(String value);
}
