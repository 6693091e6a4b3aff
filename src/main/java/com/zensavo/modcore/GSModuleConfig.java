package com.zensavo.modcore;

import com.zensavo.modeventcollector.GSEventCollector;

import okhttp3.OkHttpClient;

/**
 * What the app hands a legacy module (content, comments, legal, shopping list, SAV) at its
 * initialisation: the back end to call and how, the locale, the theme of its screens and the
 * event collector.
 */
public class GSModuleConfig {

    private final String mBaseUrl;
    private final String mSourceSystem;
    private final String mMarket;
    private final String mLang;
    private final String mApiKey;
    private final int mActivityTheme;
    private final GSEventCollector mEventCollector;
    private final OkHttpClient mOkHttpClient;
    private final String mAPIVersion;

    private GSModuleConfig(Builder builder) {
        mBaseUrl = builder.mBaseUrl;
        mSourceSystem = builder.mSourceSystem;
        mMarket = builder.mMarket;
        mLang = builder.mLang;
        mApiKey = builder.mApiKey;
        mActivityTheme = builder.mActivityTheme;
        mEventCollector = builder.mEventCollector;
        mOkHttpClient = builder.mOkHttpClient;
        mAPIVersion = builder.mAPIVersion;
    }

    public String getBaseUrl() {
        return mBaseUrl;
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

    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** Null when none was set. */
    public String getAPIVersion() {
        return mAPIVersion;
    }

    public static class Builder {

        private final String mBaseUrl;
        private final String mSourceSystem;
        private final String mMarket;
        private final String mLang;
        private final String mApiKey;
        private int mActivityTheme;
        private GSEventCollector mEventCollector;
        private OkHttpClient mOkHttpClient;
        private String mAPIVersion;

        public Builder(String baseUrl, String sourceSystem, String market, String lang, String apiKey) {
            mBaseUrl = baseUrl;
            mSourceSystem = sourceSystem;
            mMarket = market;
            mLang = lang;
            mApiKey = apiKey;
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

        public Builder setAPIVersion(String apiVersion) {
            mAPIVersion = apiVersion;
            return this;
        }

        public GSModuleConfig build() {
            return new GSModuleConfig(this);
        }
    }
}
