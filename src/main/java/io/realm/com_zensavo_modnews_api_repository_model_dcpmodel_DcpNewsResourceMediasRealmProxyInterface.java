/*
 * Declares Realm accessors for a resource media record: a boolean isCoverMedia flag and three
 * String fields, resource_uri, thumbs and id, each with a matching setter.
 */
package io.realm;

public interface com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsResourceMediasRealmProxyInterface {
    public boolean realmGet$isCoverMedia();
    public String realmGet$resource_uri();
    public String realmGet$thumbs();
    public String realmGet$id();
    public void realmSet$isCoverMedia(boolean value);
    public void realmSet$resource_uri(String value);
    public void realmSet$thumbs(String value);
    public void realmSet$id(String value);
}
