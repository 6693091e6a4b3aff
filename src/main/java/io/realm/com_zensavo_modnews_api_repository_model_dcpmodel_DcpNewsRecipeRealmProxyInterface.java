/*
 * Declares Realm accessors for a recipe record with seven String fields, one boolean flag and nine
 * RealmList of String fields. Each getter is paired with a setter of the same name and type.
 */
package io.realm;

public interface com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsRecipeRealmProxyInterface {
    public String realmGet$resource_uri();
    /**
     * Every list in this record holds plain Strings rather than linked objects. So medias and
     * packs refer to other records only as text values, unlike the object links held by
     * DcpNewsObjects.
     */
    public RealmList<String> realmGet$medias();
    public RealmList<String> realmGet$binaries();
    public RealmList<String> realmGet$tags();
    /**
     * food_cooking is a primitive boolean, so it always has a value and cannot be null.
     */
    public boolean realmGet$food_cooking();
    public String realmGet$name();
    public RealmList<String> realmGet$variants();
    public RealmList<String> realmGet$packs();
    public RealmList<String> realmGet$terms();
    public String realmGet$market();
    public RealmList<String> realmGet$appliances();
    public String realmGet$id();
    public String realmGet$domain();
    public RealmList<String> realmGet$applianceGroups();
    public RealmList<String> realmGet$origins();
    public String realmGet$lang();
    public String realmGet$version();
    public void realmSet$resource_uri(String value);
    public void realmSet$medias(RealmList<String> value);
    public void realmSet$binaries(RealmList<String> value);
    public void realmSet$tags(RealmList<String> value);
    public void realmSet$food_cooking(boolean value);
    public void realmSet$name(String value);
    public void realmSet$variants(RealmList<String> value);
    public void realmSet$packs(RealmList<String> value);
    public void realmSet$terms(RealmList<String> value);
    public void realmSet$market(String value);
    public void realmSet$appliances(RealmList<String> value);
    public void realmSet$id(String value);
    public void realmSet$domain(String value);
    public void realmSet$applianceGroups(RealmList<String> value);
    public void realmSet$origins(RealmList<String> value);
    public void realmSet$lang(String value);
    public void realmSet$version(String value);
}
