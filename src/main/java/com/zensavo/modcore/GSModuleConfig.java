/*
 * Settings that are read-only once built through the nested Builder. The Builder's constructor
 * takes the five required values, and setters add the API version, screen theme, event collector
 * and HTTP client. build copies the builder's fields at that moment into a new instance.
 * AbsGSCoreApi.initService reads the base URL and the OkHttp client from it to build its Retrofit
 * service.
 */
package com.zensavo.modcore;

import com.zensavo.modeventcollector.GSEventCollector;

import okhttp3.OkHttpClient;

/**
 * Configuration handed to a classic module API: back-end URL, source system, market, language and
 * API key, plus the HTTP client, event collector and screen theme the module uses.
 */
public class GSModuleConfig {

    private final String mBaseUrl;
    private final String mSourceSystem;
    private final String mMarket;
    private final String mLang;
    private final String mApiKey;
    /**
     * Any optional value whose Builder setter is never called stays null, or 0 for the theme.
     */
    private String mAPIVersion;
    private int mActivityTheme;
    private GSEventCollector mEventCollector;
    private OkHttpClient mOkHttpClient;

    /**
     * Every field is copied once here, and there are no setters, so the values stay as built.
     */
    private GSModuleConfig(Builder builder) {
        mBaseUrl = builder.mBaseUrl;
        mSourceSystem = builder.mSourceSystem;
        mMarket = builder.mMarket;
        mLang = builder.mLang;
        mApiKey = builder.mApiKey;
        mAPIVersion = builder.mAPIVersion;
        mActivityTheme = builder.mActivityTheme;
        mEventCollector = builder.mEventCollector;
        mOkHttpClient = builder.mOkHttpClient;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getSourceSystem() {
        return mSourceSystem;
    }

    public String getMarket() {
        return mMarket;
    }

    public String getLang() {
        return mLang;
    }

    public String getApiKey() {
        return mApiKey;
    }

    public String getAPIVersion() {
        return mAPIVersion;
    }

    /**
     * The theme of the module's screens; 0 keeps the host's theme.
     */
    public int getActivityTheme() {
        return mActivityTheme;
    }

    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    /**
     * Null unless setOkHttpClient was called; AbsGSCoreApi.initService hands it to Retrofit as the
     * HTTP client.
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static class Builder {

        private final String mBaseUrl;
        private final String mSourceSystem;
        private final String mMarket;
        private final String mLang;
        private final String mApiKey;
        private String mAPIVersion;
        private int mActivityTheme;
        private GSEventCollector mEventCollector;
        private OkHttpClient mOkHttpClient;

        /**
         * Neither this constructor nor build checks any argument, so nulls pass through to the
         * getters.
         */
        public Builder(String baseUrl, String sourceSystem, String market, String lang, String apiKey) {
            mBaseUrl = baseUrl;
            mSourceSystem = sourceSystem;
            mMarket = market;
            mLang = lang;
            mApiKey = apiKey;
        }

        public Builder setAPIVersion(String apiVersion) {
            mAPIVersion = apiVersion;
            return this;
        }

        public Builder setActivityTheme(int activityTheme) {
            mActivityTheme = activityTheme;
            return this;
        }

        public Builder setEventCollector(GSEventCollector eventCollector) {
            mEventCollector = eventCollector;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            mOkHttpClient = okHttpClient;
            return this;
        }

        /**
         * Each call returns a new config holding the builder's fields at that moment, so one
         * builder can produce several configs.
         */
        public GSModuleConfig build() {
            return new GSModuleConfig(this);
        }
    }
}
