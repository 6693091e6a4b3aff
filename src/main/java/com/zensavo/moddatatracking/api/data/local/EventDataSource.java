/*
 * An asynchronous storage contract for tracking events that answers through callbacks.
 */
package com.zensavo.moddatatracking.api.data.local;

import com.zensavo.moddatatracking.api.data.beans.Event;

import java.util.List;

/**
 * Local storage of the events waiting to be sent.
 */
public interface EventDataSource {

    void saveEvent(Event event, EventCallback callback);

    /**
     * Stores the new delivery state of events already saved.
     */
    void updateEvents(List<Event> events);

    /**
     * Removes all the listed events together.
     */
    void deleteEvent(List<Event> events, EventCallback callback);

    /**
     * Reads at most limit events, oldest first.
     */
    void getEventFromLimitAsync(int limit, EventListCallback<Event> callback);

    /**
     * Reports the completion of a save or a delete.
     */
    interface EventCallback {

        void onSuccess();

        void onFailure(Throwable throwable);
    }

    /**
     * Has no failure method, so a failed read reports nothing.
     */
    interface EventListCallback<T> {

        void onSuccess(List<T> list);
    }
}
