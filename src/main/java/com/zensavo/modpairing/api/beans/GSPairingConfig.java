/*
 * An immutable pairing description made through Builder: the appliance, language, market, name and
 * id come from the builder's constructor, and the rest are optional with defaults. GSPairingApi
 * reads its BLE appliance to scan and to match appliance events, and reads its name and id for its
 * own getters.
 */
package com.zensavo.modpairing.api.beans;

import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modpairing.api.GSPairingUiParams;

/**
 * One pairing: the appliance to pair, its name and pairing id, the market and language it is
 * paired in, why the tutorial runs and how it looks.
 */
public class GSPairingConfig {
    /**
     * GSPairingApi compares this object by identity with event appliances, so it must be the same
     * instance the BLE manager reports.
     */
    private final GSBleAppliance mBleAppliance;
    private final String mLanguage;
    private final String mMarket;
    private final String mApplianceName;
    private final String mApplianceId;
    private final int mActivityTheme;
    private final int mPairingMode;
    private final int mResumingStep;
    private final boolean mBleCompatible;
    private final GSEventCollector mEventCollector;
    private final GSPairingUiParams mUiParams;

    private GSPairingConfig(Builder builder) {
        mBleAppliance = builder.mBleAppliance;
        mLanguage = builder.mLanguage;
        mMarket = builder.mMarket;
        mApplianceName = builder.mApplianceName;
        mApplianceId = builder.mApplianceId;
        mActivityTheme = builder.mActivityTheme;
        mPairingMode = builder.mPairingMode;
        mResumingStep = builder.mResumingStep;
        mBleCompatible = builder.mBleCompatible;
        mEventCollector = builder.mEventCollector;
        // Never null afterwards: a missing value gets an empty one whose cancel text defaults to
        // the module's resource, so callers of getUiParams need no null check.
        mUiParams = builder.mUiParams != null ? builder.mUiParams : new GSPairingUiParams.Builder().build();
    }

    public GSBleAppliance getBleAppliance() {
        return mBleAppliance;
    }

    public String getApplianceName() {
        return mApplianceName;
    }

    public String getApplianceId() {
        return mApplianceId;
    }

    /**
     * @return the theme of the pairing screens, 0 for the app's
     */
    public int getActivityTheme() {
        return mActivityTheme;
    }

    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    public GSPairingUiParams getUiParams() {
        return mUiParams;
    }

    @Override
    public String toString() {
        // Includes name and id but not the appliance object, event collector or UI params;
        // loadConfiguration logs this string.
        return "GSPairingConfig{appliance=" + mApplianceName + " (" + mApplianceId + "), language=" + mLanguage
                + ", market=" + mMarket + ", pairingMode=" + mPairingMode + ", resumingStep=" + mResumingStep
                + ", bleCompatible=" + mBleCompatible + '}';
    }

    public static class Builder {
        private final GSBleAppliance mBleAppliance;
        private final String mLanguage;
        private final String mMarket;
        private final String mApplianceName;
        private final String mApplianceId;
        /**
         * 0 unless set.
         */
        private int mActivityTheme;
        /**
         * 0 unless set; this class does not interpret its value.
         */
        private int mPairingMode;
        /**
         * -1 by default, the never-paired case.
         */
        private int mResumingStep = -1;
        private boolean mBleCompatible;
        private GSEventCollector mEventCollector;
        private GSPairingUiParams mUiParams;

        /**
         * No null checks, so any required value may still be null.
         */
        public Builder(GSBleAppliance bleAppliance, String language, String market, String applianceName, String applianceId) {
            mBleAppliance = bleAppliance;
            mLanguage = language;
            mMarket = market;
            mApplianceName = applianceName;
            mApplianceId = applianceId;
        }

        public Builder setActivityTheme(int activityTheme) {
            mActivityTheme = activityTheme;
            return this;
        }

        public Builder setPairingMode(int pairingMode) {
            mPairingMode = pairingMode;
            return this;
        }

        /**
         * @param resumingStep why the tutorial runs again: -1 never paired, 0 prerequisites lost,
         *                     1 appliance not found, 2 appliance disconnected
         */
        public Builder setResumingStep(int resumingStep) {
            mResumingStep = resumingStep;
            return this;
        }

        public Builder setBleCompatible(boolean bleCompatible) {
            mBleCompatible = bleCompatible;
            return this;
        }

        public Builder setEventCollector(GSEventCollector eventCollector) {
            mEventCollector = eventCollector;
            return this;
        }

        public Builder setUiParams(GSPairingUiParams uiParams) {
            mUiParams = uiParams;
            return this;
        }

        /**
         * Builds with no validation, and one builder can build several configs that share the same
         * appliance object.
         */
        public GSPairingConfig build() {
            return new GSPairingConfig(this);
        }
    }
}
