/*
 * Declares Realm accessors for the seven fields of DcpNewsMeta. Each getter is paired with a
 * setter of the same field name and type.
 */
package io.realm;

public interface com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsMetaRealmProxyInterface {
    public int realmGet$latest();
    public int realmGet$total_count();
    public int realmGet$limit();
    public int realmGet$offset();
    public int realmGet$page();
    /**
     * is_anonymous is the only boolean here, and every other field is a primitive int, so none of
     * these values can hold null.
     */
    public boolean realmGet$is_anonymous();
    public int realmGet$pages();
    public void realmSet$latest(int value);
    public void realmSet$total_count(int value);
    public void realmSet$limit(int value);
    public void realmSet$offset(int value);
    public void realmSet$page(int value);
    public void realmSet$is_anonymous(boolean value);
    public void realmSet$pages(int value);
}
