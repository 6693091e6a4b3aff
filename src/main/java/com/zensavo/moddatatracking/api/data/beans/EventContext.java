/*
 * Carries the device and application context attached to an event and converts it to and from
 * EventContextRealm. Values come in either through the full constructor, which lowercases the
 * language and market, or through the EventContextRealm constructor, which copies stored values
 * unchanged. Each field is exposed to Gson under its snake_case JSON name.
 * transformEventContextToEventContextRealm writes every field into a new EventContextRealm and
 * copies the appliance ids into a fresh RealmList.
 */
package com.zensavo.moddatatracking.api.data.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.moddatatracking.api.data.local.beans.EventContextRealm;

import io.realm.RealmList;

import java.util.List;
import java.util.Locale;

/**
 * Context of an event
 */
public class EventContext {

    private static final String APPLICATION_VERSION_KEY = "application_version";
    private static final String LOCALE_KEY = "locale";
    private static final String APPLICATION_LANG_KEY = "application_lang";
    private static final String APPLICATION_MARKET_KEY = "application_market";
    private static final String MODEL_KEY = "model";
    private static final String OS_VERSION_KEY = "os_version";
    private static final String PLATFORM_KEY = "platform";
    private static final String DEVICE_TYPE_KEY = "device_type";
    private static final String SCHEMA_VERSION = "schema_version";
    private static final String APPLIANCES = "appliances";
    @Expose
    @SerializedName("application_version")
    private String mApplicationVersion;
    @Expose
    @SerializedName("locale")
    private String mLocale;
    @Expose
    @SerializedName("application_lang")
    private String mApplicationLang;
    @Expose
    @SerializedName("application_market")
    private String mApplicationMarket;
    @Expose
    @SerializedName("model")
    private String mModel;
    @Expose
    @SerializedName("os_version")
    private String mOsVersion;
    @Expose
    @SerializedName("platform")
    private String mPlatform;
    @Expose
    @SerializedName("device_type")
    private String mDeviceType;
    @Expose
    @SerializedName("schema_version")
    private String mSchemaVersion;
    /**
     * Ids of the selected appliances. The list must be non-null when converting to Realm, because
     * getAppliancesRealmList passes it to addAll.
     */
    @Expose
    @SerializedName("appliances")
    private List<String> mApplianceIdsList;

    /**
     * Default constructor
     *
     * @param applicationVersion version of application
     * @param applicationLang    language
     * @param applicationMarket  market
     * @param locale             locale
     * @param model              model
     * @param osVersion          os version
     * @param platform           platform type
     * @param deviceType         device type
     * @param schemaVersion      schema version
     * @param appliances         ids of selected appliances
     */
    public EventContext(String applicationVersion, String applicationLang, String applicationMarket, String locale,
                        String model, String osVersion, String platform, String deviceType, String schemaVersion,
                        List<String> appliances) {
        mApplicationVersion = applicationVersion;
        mLocale = locale;
        // Language and market are lowercased with Locale.ROOT, so the result does not depend on
        // the device's default locale; for example "FR" becomes "fr". A null language or market
        // throws NullPointerException here.
        mApplicationLang = applicationLang.toLowerCase(Locale.ROOT);
        mApplicationMarket = applicationMarket.toLowerCase(Locale.ROOT);
        mModel = model;
        mOsVersion = osVersion;
        mPlatform = platform;
        mDeviceType = deviceType;
        mSchemaVersion = schemaVersion;
        // The list reference is kept as given and not copied, so later changes the caller makes to
        // it show up in this context.
        mApplianceIdsList = appliances;
    }

    /**
     * Rebuilds a context from stored values. No lowercasing is applied, so values stay exactly as
     * they were saved.
     */
    public EventContext(EventContextRealm eventContextRealm) {
        fromEventContextRealmToEventContext(eventContextRealm);
    }

    /**
     * Get application's language
     *
     * @return application's language
     */
    public String getApplicationLang() {
        return mApplicationLang;
    }

    /**
     * Get version's application
     *
     * @return version's application
     */
    public String getApplicationVersion() {
        return mApplicationVersion;
    }

    /**
     * Get locale
     *
     * @return locale
     */
    public String getLocale() {
        return mLocale;
    }

    /**
     * Get application's market
     *
     * @return application's market
     */
    public String getApplicationMarket() {
        return mApplicationMarket;
    }

    /**
     * Get model
     *
     * @return model
     */
    public String getModel() {
        return mModel;
    }

    /**
     * Get os's version
     *
     * @return os's version
     */
    public String getOsVersion() {
        return mOsVersion;
    }

    /**
     * Get platform
     *
     * @return platform
     */
    public String getPlatform() {
        return mPlatform;
    }

    /**
     * Get device type
     *
     * @return device type
     */
    public String getDeviceType() {
        return mDeviceType;
    }

    /**
     * Get appliances id's
     *
     * @return Appliances' list
     */
    public List<String> getApplianceIdsList() {
        return mApplianceIdsList;
    }

    /**
     * Set appliances id's
     *
     * @param applianceIdsList Appliances' list
     */
    public void setApplianceIdsList(List<String> applianceIdsList) {
        mApplianceIdsList = applianceIdsList;
    }

    public String getSchemaVersion() {
        return mSchemaVersion;
    }

    public void setSchemaVersion(String schemaVersion) {
        mSchemaVersion = schemaVersion;
    }

    /**
     * Builds a new EventContextRealm on each call. Event.transformEventToEventRealm calls it once
     * per event conversion.
     */
    public EventContextRealm transformEventContextToEventContextRealm() {
        EventContextRealm eventContextRealm = new EventContextRealm();
        // The market value is written through setApplicationLangMarket and read back through
        // getApplicationLangMarket in fromEventContextRealmToEventContext, so these two calls must
        // stay paired.
        eventContextRealm.setApplicationLangMarket(getApplicationMarket());
        eventContextRealm.setApplicationLang(getApplicationLang());
        eventContextRealm.setAppLocale(getLocale());
        eventContextRealm.setAppModel(getModel());
        eventContextRealm.setAppPlatform(getPlatform());
        eventContextRealm.setAppVersion(getApplicationVersion());
        eventContextRealm.setOsVersion(getOsVersion());
        eventContextRealm.setDeviceType(getDeviceType());
        eventContextRealm.setSchemaVersion(getSchemaVersion());
        eventContextRealm.setApplianceIdsList(getAppliancesRealmList());
        return eventContextRealm;
    }

    /**
     * Copies the appliance ids into a new RealmList so the stored object does not share this
     * context's list. An empty list gives an empty RealmList.
     */
    private RealmList<String> getAppliancesRealmList() {
        RealmList<String> appliances = new RealmList<>();
        appliances.addAll(getApplianceIdsList());
        return appliances;
    }

    /**
     * Mirrors transformEventContextToEventContextRealm field by field. The appliance list is taken
     * by reference from the realm object.
     */
    private void fromEventContextRealmToEventContext(EventContextRealm eventContextRealm) {
        mApplicationVersion = eventContextRealm.getAppVersion();
        mLocale = eventContextRealm.getAppLocale();
        mApplicationLang = eventContextRealm.getApplicationLang();
        mApplicationMarket = eventContextRealm.getApplicationLangMarket();
        mModel = eventContextRealm.getAppModel();
        mOsVersion = eventContextRealm.getOsVersion();
        mPlatform = eventContextRealm.getAppPlatform();
        mDeviceType = eventContextRealm.getDeviceType();
        mSchemaVersion = eventContextRealm.getSchemaVersion();
        mApplianceIdsList = eventContextRealm.getApplianceIdsList();
    }
}
