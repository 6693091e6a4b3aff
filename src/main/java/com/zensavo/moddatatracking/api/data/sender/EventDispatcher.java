package com.zensavo.moddatatracking.api.data.sender;

import com.zensavo.moddatatracking.api.data.beans.Event;

import java.util.List;

/**
 * Dispatches tracking events to each sender type and reports progress per sender and completion
 * once every sender has answered, whether it succeeded or not.
 */
public interface EventDispatcher {

    /**
     * Dispatch a list of events to their respective sender service.
     * DispatcherCallback must be called after each sending to keep tracking on dispatching progress.
     * After a successful sending, events are flagged on for that sender.
     * @param eventList - The list of events to send to their respective sender type
     * @param callback - Callback to track events sending
     */
    void dispatchEvents(List<Event> eventList, DispatcherCallback callback);


    /**
     * Both methods may run on whatever thread a sender's network response arrives on.
     */
    interface DispatcherCallback {

        /**
         * Called after send events on specific sender with success,
         * to keep continue dispatching events
         * @param events - List of events
         */
        void onProgress(List<Event> events);

        /**
         * Called after events are dispatched on all senders
         * @param events - List of events
         */
        void onFinished(List<Event> events);
    }
}
