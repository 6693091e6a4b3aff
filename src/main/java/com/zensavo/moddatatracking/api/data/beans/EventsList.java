/*
 * Wraps a list of events by reference so Gson serializes it as a single object under the events
 * key.
 */
package com.zensavo.moddatatracking.api.data.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventsList {

    private static final String EVENTS_KEY = "events";
    @Expose
    @SerializedName(EVENTS_KEY)
    private List<Event> mEvents;

    public EventsList(List<Event> events) {
        mEvents = events;
    }
}
