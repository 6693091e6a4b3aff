/*
 * Entry point of the tracking library, pairing a ModuleConfigService for settings and consent with
 * an EventRepository that turns client events into stored, batched uploads. initialize must run
 * before the other mutators, because they dereference the config service, and the consent calls
 * also dereference the repository, and both are null until then. Each setting that affects sending
 * (config, inspector, debug) rebuilds the repository so that the new values reach the sender
 * setup. Errors raised inside the repository come back through onErrorOccurred and reach the
 * registered ErrorCallBack.
 */
package com.zensavo.moddatatracking.api;

import android.content.Context;

import com.zensavo.moddatatracking.api.data.EventRepository;
import com.zensavo.moddatatracking.api.data.EventRepositoryImpl;
import com.zensavo.moddatatracking.api.events.ClientEvent;
import com.zensavo.moddatatracking.api.utils.DataTrackingException;
import com.zensavo.moddatatracking.api.utils.DataTrackingLogger;
import com.zensavo.moddatatracking.api.utils.DataTrackingPrefHelper;

import java.util.List;
import java.util.UUID;

import kotlin.Lazy;

import okhttp3.Interceptor;

import org.koin.java.KoinJavaComponent;

import retrofit2.Response;

public class DataTrackingApi {

    /**
     * Copied onto every built event as its library version.
     */
    public static final String LIB_VERSION = "15.1.0";

    /**
     * Resolved from Koin on the first getValue, so the helper is only looked up when initialize or
     * a rebuild needs it.
     */
    private Lazy<DataTrackingPrefHelper> mDataTrackingPrefHelper = KoinJavaComponent.inject(DataTrackingPrefHelper.class);

    private Context mContext;
    private ModuleConfigService mModuleConfigService;
    private EventRepository mEventRepositoryInterface;

    private ErrorCallBack mErrorCallBack;

    public DataTrackingApi(Context context) {
        mContext = context;
    }

    public void initialize(DataTrackingModuleConfig config) {
        mModuleConfigService = new ModuleConfigServiceImpl(config, mDataTrackingPrefHelper.getValue());
        initRepository(mContext);
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Replaces the stored config, then rebuilds the repository so its senders are built from the
     * new config.
     */
    public void updateConfig(DataTrackingModuleConfig config) {
        mModuleConfigService.updateModuleConfig(config);
        initRepository(mContext);
    }

    /**
     * Builds a new EventRepositoryImpl on every call and drops the old one, so anything read at
     * construction, such as the interceptor, is only refreshed here.
     */
    private void initRepository(Context applicationContext) {
        mEventRepositoryInterface = new EventRepositoryImpl(applicationContext, mModuleConfigService.getModuleConfig(), mDataTrackingPrefHelper.getValue());
    }

    public void setChuckInspectorEnable(boolean enable, Interceptor interceptor) {
        mModuleConfigService.setChuckEnable(enable, interceptor);
        initRepository(mContext);
    }

    /**
     * Returns the interceptor only while the config says the inspector is on; before initialize
     * the config is null and this returns null.
     */
    public Interceptor getInterceptor() {
        if (getModuleConfig() != null && getModuleConfig().isChuckInspectorEnabled()) {
            return mModuleConfigService.getInterceptor();
        } else {
            return null;
        }
    }

    public void setDebugModeEnable(boolean enable) {
        mModuleConfigService.setDebugModeEnable(enable);
        initRepository(mContext);
    }

    /**
     * Stores the answer, then asks the repository to try sending, since newly given consent can
     * let events that are already queued go out.
     */
    public void userDidAcceptTrackingPolicy(Boolean acceptedOrNot) {
        // Create new ANONYMOUS ID
        mModuleConfigService.onUserTrackingPolicyChanged(acceptedOrNot);
        mEventRepositoryInterface.checkEventToSend();
    }

    public void userDidAcceptFlagAudience(Boolean acceptedOrNot) {
        // Create new ANONYMOUS ID
        mModuleConfigService.onUserFlagAudienceChanged(acceptedOrNot);
        mEventRepositoryInterface.checkEventToSend();
    }

    public void userDidAcceptFlagCustom(Boolean acceptedOrNot) {
        // Create new ANONYMOUS ID
        mModuleConfigService.onUserFlagCustomChanged(acceptedOrNot);
        mEventRepositoryInterface.checkEventToSend();
    }

    public void userDidAcceptFlagAdvertising(Boolean acceptedOrNot) {
        // Create new ANONYMOUS ID
        mModuleConfigService.onUserFlagAdvertisingChanged(acceptedOrNot);
        mEventRepositoryInterface.checkEventToSend();
    }

    /**
     * Updates the config in place without a rebuild, and events built afterwards read the new
     * values.
     */
    public void onLangAndMarketChanged(String appLanguage, String appMarket) {
        mModuleConfigService.onLangAndMarketChanged(appLanguage, appMarket);
    }

    public void addAppliance(String applianceId) {
        mModuleConfigService.onApplianceAdded(applianceId);
    }

    /**
     * With ModuleConfigServiceImpl this replaces the stored list rather than appending to it.
     */
    public void addAppliances(List<String> appliancesId) {
        mModuleConfigService.onApplianceAdded(appliancesId);
    }

    public void removeAppliances(String applianceId) {
        mModuleConfigService.onApplianceRemoved(applianceId);
    }

    public void clearAppliances() {
        mModuleConfigService.onApplianceCleared();
    }

    /**
     * Drops the event with an error log if initialize has not run, and ignores a null event
     * without any log.
     */
    public void addEvent(ClientEvent clientEvent) {
        if (mEventRepositoryInterface == null) {
            DataTrackingLogger.INSTANCE.e("mEventRepositoryInterface has not been init");
            return;
        }
        if (clientEvent != null) {
            // Send current event
            mEventRepositoryInterface.onEventAdded(clientEvent);
        }
    }

    public DataTrackingModuleConfig getModuleConfig() {
        return mModuleConfigService != null ? mModuleConfigService.getModuleConfig() : null;
    }

    public ModuleConfigService getEventDataConfiguration() {
        return mModuleConfigService;
    }

// ################# ERROR CALLBACK #######################

    public void addOnErrorListener(ErrorCallBack errorCallBack) {
        // Only one listener is kept, and a later call replaces the earlier one.
        mErrorCallBack = errorCallBack;
    }

    /**
     * Logs and forwards the error only when a listener is registered; without one the error is
     * discarded.
     */
    public void onErrorOccurred(Throwable throwable) {
        String errorMessage = throwable.getMessage();
        if (mErrorCallBack != null) {
            DataTrackingLogger.INSTANCE.e(errorMessage, throwable);
            mErrorCallBack.onErrorOccurred(new DataTrackingException(errorMessage, throwable));
        }
    }

    public void onErrorOccurredOnSender(Throwable throwable, String senderType) {
        String errorMessage = throwable.getMessage();
        if (mErrorCallBack != null) {
            DataTrackingLogger.INSTANCE.e(errorMessage, throwable);
            mErrorCallBack.onErrorOccurred(new DataTrackingException(senderType, errorMessage, throwable));
        }
    }

    /**
     * Unlike the other variants, this passes the HTTP response itself and writes no log.
     */
    public void onErrorOccurredOnSender(Response<Void> response, String senderType) {
        if (mErrorCallBack != null) {
            mErrorCallBack.onErrorOccurred(new DataTrackingException(senderType, response));
        }
    }

    public interface ErrorCallBack {

        void onErrorOccurred(Exception exception);

    }
}
