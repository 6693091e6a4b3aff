/*
 * Settings and consent contract that DataTrackingApi delegates to; ModuleConfigServiceImpl
 * persists user-related values through a preference helper and keeps the rest on the config
 * object.
 */
package com.zensavo.moddatatracking.api;

import java.util.List;

import okhttp3.Interceptor;

/**
 *  Interface used to configure data
 */
public interface ModuleConfigService {

    DataTrackingModuleConfig getModuleConfig();

    void updateModuleConfig(DataTrackingModuleConfig moduleConfig);

    void setChuckEnable(boolean enable, Interceptor interceptor);

    void setDebugModeEnable(boolean enable);

    void onUserConnectionChanged(boolean isConnected, String userId, String rcuId);

    void onUserTrackingPolicyChanged(Boolean acceptedOrNot);

    void onUserFlagAudienceChanged(Boolean acceptedOrNot);

    void onUserFlagCustomChanged(Boolean acceptedOrNot);

    void onUserFlagAdvertisingChanged(Boolean acceptedOrNot);

    void onLangAndMarketChanged(String appLanguage, String appMarket);

    void onApplianceAdded(String id);

    /**
     * In the implementation the list overload replaces the stored appliances, unlike the single-id
     * add.
     */
    void onApplianceAdded(List<String> ids);

    /**
     * The implementation passes the preference helper's boolean straight back.
     */
    boolean onApplianceRemoved(String applianceId);

    void onApplianceCleared();

    Interceptor getInterceptor();

}
