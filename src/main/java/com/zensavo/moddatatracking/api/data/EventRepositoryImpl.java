/*
 * Stores incoming client events in a local data source and uploads them in batches through an
 * EventDispatcher. onEventAdded builds an Event and saves it, and on success calls
 * checkEventToSend. That method reads up to 30 stored events and dispatches them once at least 10
 * are waiting, or straight away in debug mode. Dispatched events are updated as progress reports
 * arrive, and the remaining list is deleted when the dispatch finishes. mIsSendingBlocked keeps a
 * single batch in flight from the fetch until the delete completes or until the fetch turns up
 * nothing to send.
 */
package com.zensavo.moddatatracking.api.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zensavo.moddatatracking.api.DataTrackingApi;
import com.zensavo.moddatatracking.api.DataTrackingModuleConfig;
import com.zensavo.moddatatracking.api.data.beans.Event;
import com.zensavo.moddatatracking.api.data.local.EventDataSource;
import com.zensavo.moddatatracking.api.data.local.EventLocalDataSource;
import com.zensavo.moddatatracking.api.data.sender.EventDispatcher;
import com.zensavo.moddatatracking.api.data.sender.EventDispatcherImpl;
import com.zensavo.moddatatracking.api.data.sender.SenderProviderImpl;
import com.zensavo.moddatatracking.api.events.ClientEvent;
import com.zensavo.moddatatracking.api.utils.DataTrackingLogger;
import com.zensavo.moddatatracking.api.utils.DataTrackingPrefHelper;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class EventRepositoryImpl implements EventRepository {

    /**
     * Used both to read the current config and to report errors, and each check calls getValue, so
     * consent and debug decisions see the latest config.
     */
    private Lazy<DataTrackingApi> mDataTrackingApi = KoinJavaComponent.inject(DataTrackingApi.class);

    private Context mContext;
    private EventDispatcher mEventDispatcher;
    private EventDataSource mEventDataSource;
    private final DataTrackingPrefHelper mPrefHelper;
    /**
     * Set when a batch is fetched, and cleared only when the fetch yields nothing to send or when
     * the delete of sent events completes, whether it succeeds or not.
     */
    private boolean mIsSendingBlocked = false;

    private static final int MINIMUM_EVENTS_TO_SEND = 10;
    private static final int MAXIMUM_EVENTS_TO_SEND = 30;

    /**
     * The interceptor is read only once, here, so a change needs a new repository, which
     * DataTrackingApi builds on each setting change.
     */
    public EventRepositoryImpl(Context context, DataTrackingModuleConfig moduleConfig,
                               DataTrackingPrefHelper prefHelper) {
        mContext = context;
        mPrefHelper = prefHelper;
        mEventDispatcher = new EventDispatcherImpl(new SenderProviderImpl(context, moduleConfig,
            mDataTrackingApi.getValue().getInterceptor()));
        mEventDataSource = new EventLocalDataSource(context);
    }

    /**
     * onFinished deletes the events handed back as left, and that delete is what releases the
     * sending block.
     */
    private void sendEvent(final List<Event> events) {
        mEventDispatcher.dispatchEvents(events, new EventDispatcher.DispatcherCallback() {
            @Override
            public void onProgress(List<Event> eventListToUpdate) {
                mEventDataSource.updateEvents(eventListToUpdate);
            }

            @Override
            public void onFinished(List<Event> eventListLeft) {
                removeEvents(eventListLeft);
            }
        });
    }

    private void removeEvents(final List<Event> events) {
        mEventDataSource.deleteEvent(events, new EventDataSource.EventCallback() {
            @Override
            public void onSuccess() {
                DataTrackingLogger.INSTANCE.d(events.size() + " events has been deleted");
                mIsSendingBlocked = false;
            }

            @Override
            public void onFailure(Throwable throwable) {
                mDataTrackingApi.getValue().onErrorOccurred(throwable);
                DataTrackingLogger.INSTANCE.e(throwable.getMessage());
                mIsSendingBlocked = false;
            }
        });
    }

    /**
     * Events without parameters are saved even when sending is not allowed, while events with
     * parameters are dropped in that case; nothing is saved while the config is null.
     */
    @Override
    public void onEventAdded(ClientEvent clientEvent)  {
        if (isSendingEventAllowed() || clientEvent.getParamValues().isEmpty()) {
            if (mDataTrackingApi.getValue().getModuleConfig() != null) {
                // Transform ClientEvent to Event
                EventProvider eventProvider = new EventProvider(mDataTrackingApi.getValue().getModuleConfig(), mPrefHelper);
                Event event = eventProvider.buildEvent(mContext, clientEvent);
                // Save event to database
                mEventDataSource.saveEvent(event, new EventDataSource.EventCallback() {
                    @Override
                    public void onSuccess() {
                        checkEventToSend();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mDataTrackingApi.getValue().onErrorOccurred(throwable);
                        DataTrackingLogger.INSTANCE.e(throwable.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void checkEventToSend() {
        // Requires consent, no batch in flight and an active connection; otherwise it returns, and
        // stored events wait for the next call.
        if (isSendingEventAllowed() && !mIsSendingBlocked && isNetworkAvailable()) {
            mIsSendingBlocked = true;
            mEventDataSource.getEventFromLimitAsync(MAXIMUM_EVENTS_TO_SEND,
                    new EventDataSource.EventListCallback<Event>() {
                        @Override
                        public void onSuccess(List<Event> events) {
                            if (!events.isEmpty()) {
                                boolean isDebugMode = false;
                                DataTrackingModuleConfig config = mDataTrackingApi.getValue().getModuleConfig();
                                if (config != null && config.isDebugModeEnabled()) {
                                    isDebugMode = true;
                                }
                                // Example: with 7 stored events outside debug mode the block is
                                // lifted and nothing is sent, with 12 all 12 are sent, and with 45
                                // only the 30 fetched are sent.
                                if (isDebugMode || events.size() >= MINIMUM_EVENTS_TO_SEND) {
                                    sendEvent(events);
                                } else {
                                    mIsSendingBlocked = false;
                                }
                            } else {
                                mIsSendingBlocked = false;
                            }
                        }
                    });
        }
    }

    /**
     * With flags enabled, any one of the audience, custom or advertising flags is enough;
     * otherwise the single tracking policy answer decides.
     */
    private boolean isSendingEventAllowed() {
        DataTrackingModuleConfig moduleConfig = mDataTrackingApi.getValue().getModuleConfig();
        if (moduleConfig != null && moduleConfig.isFlagsEnabled()) {
            return mPrefHelper.getUserFlagAudience()
                    || mPrefHelper.getUserFlagCustom()
                    || mPrefHelper.getUserFlagAdvertising();
        } else {
            return mPrefHelper.getUserTrackingPolicyAcceptance();
        }
    }

    /**
     * Returns false when the connectivity service or an active network is missing.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ?
                connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
