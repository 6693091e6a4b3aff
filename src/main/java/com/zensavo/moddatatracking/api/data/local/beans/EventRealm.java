/*
 * Stores one tracked event in Realm under its id, with its context, user and flags as linked
 * objects and its parameters and senders as lists. Reading back goes through
 * getParametersEventParam and getEventSender, which rebuild the map and the EventSender list used
 * elsewhere; the setters take the Realm-side forms directly.
 */
package com.zensavo.moddatatracking.api.data.local.beans;

import com.zensavo.moddatatracking.api.data.beans.EventSender;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stored form of {@link com.zensavo.moddatatracking.api.data.beans.Event}, keyed by its id.
 */
public class EventRealm extends RealmObject {

    /**
     * Field names for Realm queries and sorts; they must match the private field names below, so
     * renaming a field means changing these too.
     */
    public static final String EVENT_ID = "mEventId";
    public static final String EVENT_DATE = "mEventDate";

    /**
     * As the primary key, the id allows at most one stored event per id; it is set only through
     * the constructor.
     */
    @PrimaryKey
    private String mEventId;
    private String mEventType;
    private String mEventDate;
    private String mEventLibVersion;
    private String mEventSsid;
    private EventContextRealm mEventContext;
    private EventUserRealm mEventUser;
    private EventFlagRealm mEventFlags;
    private RealmList<EventParamRealm> mEventParam;
    private RealmList<EventSenderRealm> mEventSender;

    /**
     * Realm needs a public no-argument constructor to create the instances it reads.
     */
    public EventRealm() {
    }

    public EventRealm(String eventId) {
        mEventId = eventId;
    }

    public String getEventId() {
        return mEventId;
    }

    public String getEventType() {
        return mEventType;
    }

    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    public String getEventDate() {
        return mEventDate;
    }

    public void setEventDate(String eventDate) {
        mEventDate = eventDate;
    }

    public String getEventLibVersion() {
        return mEventLibVersion;
    }

    public void setEventLibVersion(String eventLibVersion) {
        mEventLibVersion = eventLibVersion;
    }

    public String getEventSsid() {
        return mEventSsid;
    }

    public void setEventSsid(String eventSsid) {
        mEventSsid = eventSsid;
    }

    public EventContextRealm getEventContext() {
        return mEventContext;
    }

    public void setEventContext(EventContextRealm eventContext) {
        mEventContext = eventContext;
    }

    public EventUserRealm getEventUser() {
        return mEventUser;
    }

    public void setEventUser(EventUserRealm eventUser) {
        mEventUser = eventUser;
    }

    public EventFlagRealm getEventFlags() {
        return mEventFlags;
    }

    public void setEventFlags(EventFlagRealm eventFlags) {
        mEventFlags = eventFlags;
    }

    public void setEventParam(RealmList<EventParamRealm> eventParam) {
        mEventParam = eventParam;
    }

    public void setEventSender(RealmList<EventSenderRealm> eventSender) {
        mEventSender = eventSender;
    }

    /**
     * The stored parameters as the name to value map an Event carries.
     */
    public Map<String, String> getParametersEventParam() {
        // A null list yields an empty map; when two stored parameters share a name, the one later
        // in the list wins.
        Map<String, String> params = new HashMap<>();
        if (mEventParam != null) {
            for (EventParamRealm param : mEventParam) {
                params.put(param.getParamName(), param.getParamValue());
            }
        }
        return params;
    }

    public List<EventSender> getEventSender() {
        // Each entry is converted through EventSenderRealm, so a single entry with an unknown type
        // name makes the whole call throw.
        List<EventSender> senders = new ArrayList<>();
        if (mEventSender != null) {
            for (EventSenderRealm sender : mEventSender) {
                senders.add(sender.transformEventSenderRealmToEventSender());
            }
        }
        return senders;
    }
}
