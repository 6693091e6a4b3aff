/*
 * Holds the device and app context of one tracked event as a Realm object: one string column per
 * property plus a list of appliance ids, linked from EventRealm through its context field. Each
 * getter and setter pair only reads or writes its own field with no checks, so null and empty
 * values are stored as given.
 */
package com.zensavo.moddatatracking.api.data.local.beans;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Stored form of {@link com.zensavo.moddatatracking.api.data.beans.EventContext}.
 */
public class EventContextRealm extends RealmObject {

    /**
     * Realm maps every non-static field to a column named after it, so renaming or retyping one of
     * these fields changes the stored schema.
     */
    private String mAppVersion;
    private String mAppLocale;
    private String mAppLang;
    private String mAppMarket;
    private String mAppModel;
    private String mOsVersion;
    private String mAppPlatform;
    private String mDeviceType;
    private String mSchemaVersion;
    /**
     * Null until a list is set; a RealmList of strings keeps the ids in order, duplicates
     * included.
     */
    private RealmList<String> mApplianceIdsList;

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public String getAppLocale() {
        return mAppLocale;
    }

    public void setAppLocale(String appLocale) {
        mAppLocale = appLocale;
    }

    /**
     * Reads mAppLang; the accessors of the language and market pair are named differently from
     * their fields.
     */
    public String getApplicationLang() {
        return mAppLang;
    }

    public void setApplicationLang(String appLang) {
        mAppLang = appLang;
    }

    public String getApplicationLangMarket() {
        return mAppMarket;
    }

    public void setApplicationLangMarket(String appMarket) {
        mAppMarket = appMarket;
    }

    public String getAppModel() {
        return mAppModel;
    }

    public void setAppModel(String appModel) {
        mAppModel = appModel;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public void setOsVersion(String osVersion) {
        mOsVersion = osVersion;
    }

    public String getAppPlatform() {
        return mAppPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        mAppPlatform = appPlatform;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public String getSchemaVersion() {
        return mSchemaVersion;
    }

    public void setSchemaVersion(String schemaVersion) {
        mSchemaVersion = schemaVersion;
    }

    public RealmList<String> getApplianceIdsList() {
        return mApplianceIdsList;
    }

    public void setApplianceIdsList(RealmList<String> applianceIdsList) {
        mApplianceIdsList = applianceIdsList;
    }
}
