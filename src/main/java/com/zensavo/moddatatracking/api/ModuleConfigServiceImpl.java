/*
 * Keeps the live DataTrackingModuleConfig and mirrors user ids, appliances, consent flags and the
 * inspector and debug switches into DataTrackingPrefHelper. The consent setters share one pattern:
 * null clears the stored answer, while true or false first calls
 * EventUserUtils.buildNewAnonymousId and then stores the answer. The interceptor lives only in
 * memory and is held only while the inspector is enabled.
 */
package com.zensavo.moddatatracking.api;

import com.zensavo.moddatatracking.api.utils.DataTrackingPrefHelper;
import com.zensavo.moddatatracking.api.utils.EventUserUtils;

import java.util.List;

import okhttp3.Interceptor;

public class ModuleConfigServiceImpl implements ModuleConfigService {

    private DataTrackingModuleConfig mModuleConfig;
    private final DataTrackingPrefHelper mPrefHelper;
    /**
     * Null unless setChuckEnable last ran with enable true.
     */
    private Interceptor mInterceptor;

    /**
     * Copies the initial inspector and debug flags into preferences so that the stored values
     * match the config from the start.
     */
    ModuleConfigServiceImpl(DataTrackingModuleConfig config,
                            DataTrackingPrefHelper prefHelper) {
        mModuleConfig = config;
        mPrefHelper = prefHelper;
        mPrefHelper.setChuckEnable(config.isChuckInspectorEnabled());
        mPrefHelper.setDebugModeEnable(mModuleConfig.isDebugModeEnabled());
    }

    @Override
    public DataTrackingModuleConfig getModuleConfig() {
        return mModuleConfig;
    }

    @Override
    public void updateModuleConfig(DataTrackingModuleConfig config) {
        mModuleConfig = config;
    }

    /**
     * Updates both the config and the preferences, and disabling discards the given interceptor so
     * that getInterceptor returns null.
     */
    @Override
    public void setChuckEnable(boolean enable, Interceptor interceptor) {
        mModuleConfig.setChuckInspectorEnabled(enable);
        mPrefHelper.setChuckEnable(enable);
        if (enable){
            mInterceptor = interceptor;
        } else {
            mInterceptor = null;
        }
    }

    @Override
    public void setDebugModeEnable(boolean enable) {
        mPrefHelper.setDebugModeEnable(enable);
        mModuleConfig.setDebugModeEnabled(enable);
    }

    /**
     * Connecting stores both ids as given, while disconnecting removes them and ignores the
     * arguments.
     */
    @Override
    public void onUserConnectionChanged(boolean isConnected, String userId, String rcuId) {
        if (isConnected) {
            mPrefHelper.setUserId(userId);
            mPrefHelper.setRcuId(rcuId);
        } else {
            mPrefHelper.removeUserId();
            mPrefHelper.removeRcuId();
        }
    }

    /**
     * Example: passing false still builds a new anonymous id before saving false, while passing
     * null keeps the current id and only removes the saved answer.
     */
    @Override
    public void onUserTrackingPolicyChanged(Boolean acceptedOrNot) {
        if (acceptedOrNot == null) {
            mPrefHelper.removeUserTrackingAcceptancePolicy();
        } else {
            // Create new ANONYMOUS ID
            EventUserUtils.buildNewAnonymousId(mPrefHelper);
            mPrefHelper.setUserTrackingAcceptancePolicy(acceptedOrNot);
        }
    }

    @Override
    public void onUserFlagAudienceChanged(Boolean acceptedOrNot) {
        if (acceptedOrNot == null) {
            mPrefHelper.removeUserFlagAudience();
        } else {
            // Create new ANONYMOUS ID
            EventUserUtils.buildNewAnonymousId(mPrefHelper);
            mPrefHelper.setUserFlagAudience(acceptedOrNot);
        }
    }

    @Override
    public void onUserFlagCustomChanged(Boolean acceptedOrNot) {
        if (acceptedOrNot == null) {
            mPrefHelper.removeUserFlagCustom();
        } else {
            // Create new ANONYMOUS ID
            EventUserUtils.buildNewAnonymousId(mPrefHelper);
            mPrefHelper.setUserFlagCustom(acceptedOrNot);
        }
    }

    @Override
    public void onUserFlagAdvertisingChanged(Boolean acceptedOrNot) {
        if (acceptedOrNot == null) {
            mPrefHelper.removeUserFlagAdvertising();
        } else {
            // Create new ANONYMOUS ID
            EventUserUtils.buildNewAnonymousId(mPrefHelper);
            mPrefHelper.setUserFlagAdvertising(acceptedOrNot);
        }
    }

    /**
     * Mutates the shared config object, so DataTrackingApi and events built later see the change
     * without a rebuild.
     */
    @Override
    public void onLangAndMarketChanged(String appLanguage, String appMarket) {
        mModuleConfig.setAppMarket(appMarket);
        mModuleConfig.setAppLanguage(appLanguage);
    }

    @Override
    public void onApplianceAdded(String applianceId) {
        mPrefHelper.addAppliance(applianceId);
    }

    /**
     * Overwrites the whole stored list instead of adding to it.
     */
    @Override
    public void onApplianceAdded(List<String> appliancesId) {
        mPrefHelper.setAppliancesList(appliancesId);
    }

    /**
     * Passes the helper's boolean straight back to the caller.
     */
    @Override
    public boolean onApplianceRemoved(String applianceId) {
        return mPrefHelper.removeAppliance(applianceId);
    }

    @Override
    public void onApplianceCleared() {
        mPrefHelper.removeAppliancesList();
    }

    @Override
    public Interceptor getInterceptor() {
        return mInterceptor;
    }

}
