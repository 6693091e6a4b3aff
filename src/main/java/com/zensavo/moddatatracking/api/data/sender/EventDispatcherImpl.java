package com.zensavo.moddatatracking.api.data.sender;

import com.zensavo.moddatatracking.api.DataTrackingApi;
import com.zensavo.moddatatracking.api.data.beans.Event;
import com.zensavo.moddatatracking.api.data.beans.EventSender;
import com.zensavo.moddatatracking.api.utils.DataTrackingLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import retrofit2.Response;

public class EventDispatcherImpl implements EventDispatcher {

    /**
     * Rebuilt on each dispatch; a sender type is removed once it has answered, so an empty map
     * means the dispatch is finished.
     */
    private Map<Sender.Type, Sender> mSenders;
    private SenderProviderImpl mSenderProvider;
    /**
     * Resolved through Koin only when first used, which is on the first sender error or failure.
     */
    private Lazy<DataTrackingApi> mDataTrackingApi = KoinJavaComponent.inject(DataTrackingApi.class);

    public EventDispatcherImpl(SenderProviderImpl senderProvider) {
        mSenderProvider = senderProvider;
    }

    @Override
    public void dispatchEvents(final List<Event> events, final DispatcherCallback callback) {
        // Build sender on every dispatch
        buildSender();
        // Iterates over a copy because removeSender may remove entries from mSenders during this
        // loop when a type has no events.
        for (Map.Entry<Sender.Type, Sender> entry : new HashMap<>(mSenders).entrySet()) {
            // Get the sender
            final Sender sender = entry.getValue();
            // Create event by sender type, for cases of only some events that sender is included
            final Sender.Type entryKey = entry.getKey();
            // An event with two sender entries of this type and no flag set is added twice.
            final List<Event> eventsPerType = checkEventByType(entryKey, events);
            // Check if we have events to push to sender type
            DataTrackingLogger.INSTANCE.d("Events are going to be sent to sender = [" + entryKey + "]"
                                            + ", number of events = [" + eventsPerType.size() + "]");
            // A type with nothing to send is removed at once, so onFinished still fires when no
            // sender has any work.
            if (!eventsPerType.isEmpty()) {
                // The callback may run later, after this loop has ended; a new dispatchEvents call
                // in between replaces mSenders.
                sender.sendEvent(eventsPerType, new Sender.SenderCallback<List<Event>>() {
                    @Override
                    public void onResponse(List<Event> response, Response<Void> rawResponse) {
                        DataTrackingLogger.INSTANCE.d("Events sent to sender = [" + entryKey + "]");
                        // If success we have flag on events
                        validateEventSender(entryKey, response);
                        // Inform caller on progress every time
                        callback.onProgress(response);
                        // Remove each sender on each success result
                        removeSender(entryKey, events, callback);
                    }

                    // Errors and failures leave the flags off, so those events are picked up again
                    // by the next dispatch.
                    @Override
                    public void onErrorReceived(Response<Void> errorResponse) {
                        DataTrackingLogger.INSTANCE.e("Fail to send events to sender = [" + entryKey + "]");
                        // Notify the data tracking api in case of errors
                        mDataTrackingApi.getValue().onErrorOccurredOnSender(errorResponse, entryKey.name());
                        removeSender(entryKey, events, callback);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        DataTrackingLogger.INSTANCE.e("Fail to send events to sender = [" + entryKey + "]", error);
                        // Notify the data tracking api in case of failure
                        mDataTrackingApi.getValue().onErrorOccurredOnSender(error, entryKey.name());
                        removeSender(entryKey, events, callback);
                    }
                });
            } else {
                removeSender(entryKey, events, callback);
            }
        }
    }

    /**
     * Remove sender from the global list and call back {@link DispatcherCallback onFinished}
     * if the list is empty
     * @param sender sender to remove
     * @param events list of events sended
     * @param callback DispatcherCallback to call on finished
     */
    private synchronized void removeSender(Sender.Type sender,
                              List<Event> events,
                              DispatcherCallback callback) {
        // Only the sender that answers last triggers onFinished, and it passes the full original
        // list.
        mSenders.remove(sender);
        if (mSenders.isEmpty()) {
            callback.onFinished(events);
        }
    }

    /**
     * Build sender, just before the start of the dispatching
     */
    private void buildSender() {
        // A LinkedHashMap keeps SEBANA before KIBANA, so they are sent in that order.
        mSenders = new LinkedHashMap<>();
        mSenders.put(Sender.Type.SEBANA, mSenderProvider.createSender(Sender.Type.SEBANA));
        mSenders.put(Sender.Type.KIBANA, mSenderProvider.createSender(Sender.Type.KIBANA));
    }

    /**
     * Create list of events for given sender if is in the list of senders of the Event
     * and if flag is OFF.
     * @param sender - The sender
     * @param events - List of events to check sender and flag
     * @return - List of events by given sender
     */
    private List<Event> checkEventByType(Sender.Type sender, List<Event> events) {
        List<Event> eventListPerSender = new ArrayList<>();
        for (Event event : events) {
            List<EventSender> eventSenders = event.getSenders();
            for (EventSender eventSender : eventSenders) {
                // Only unflagged entries are selected, so an event already delivered to this type
                // is not sent to it again.
                if (eventSender.getSenderType().equals(sender) && !eventSender.isFlagOn()) {
                    eventListPerSender.add(event);
                }
            }
        }
        return eventListPerSender;
    }

    /**
     * Set as true flag on sender.
     * @param sender - The sender, in order to get the sender concerned
     * @param events - List of events concerned, to set flag On
     * @return - List of events concerned with updated state of flag
     */
    private List<Event> validateEventSender(Sender.Type sender, List<Event> events) {
        // Flags are set on the Event objects themselves, so the change is also visible through the
        // list the caller passed in.
        for (Event event : events) {
            List<EventSender> eventSenders = event.getSenders();
            for (EventSender eventSender : eventSenders) {
                if (eventSender.getSenderType().equals(sender)) {
                    eventSender.setFlagOn(true);
                }
            }
        }
        return events;
    }
}
