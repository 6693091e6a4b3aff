/*
 * Holds one media record as a Realm object: a string key that serves as its primary key, plus
 * type, original and thumbnail strings. Each public getter and setter passes through the matching
 * realmGet$ or realmSet$ method. On a plain instance those methods just read or write the field; a
 * Realm proxy subclass can override them so the same calls reach the database. Both constructors
 * inject the object context first, and only when the instance is such a proxy.
 */
package com.zensavo.moduser.api.product.repository.model.dcpmodel;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class DcpUserMedia implements RealmModel,
        com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpUserMediaRealmProxyInterface {

    /**
     * Realm keeps one stored object per key value, so writing a second media with the same key
     * targets the same record.
     */
    @PrimaryKey
    private String key;

    private String type;

    private String original;

    private String thumbnail;

    /*
     * Parameterless constructor for Realm
     */
    @SuppressWarnings("unused")
    public DcpUserMedia() {
        // Realm calls this no-argument form; context injection runs only for proxy instances and
        // leaves plain objects untouched.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public DcpUserMedia(String key, String type, String original, String thumbnail) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Fields are set through the setters rather than directly, so a proxy instance routes each
        // value through its overridden realmSet$ methods.
        setKey(key);
        setType(type);
        setOriginal(original);
        setThumbnail(thumbnail);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getOriginal() {
        return realmGet$original();
    }

    public void setOriginal(String original) {
        realmSet$original(original);
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }

    @Override
    public String realmGet$key() {
        // On an unmanaged instance this is the bare field, so it stays null until a setter or the
        // four-argument constructor fills it.
        return key;
    }

    @Override
    public String realmGet$original() {
        return original;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$original(String original) {
        this.original = original;
    }

    @Override
    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
