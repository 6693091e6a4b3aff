/*
 * Holds one tracked event as a Gson-serializable bean and converts it to and from its Realm
 * storage form. Fields marked @Expose carry the JSON names given in @SerializedName, while the
 * sender list has no @Expose and so is left out whenever Gson is set to serialize only exposed
 * fields. transformEventToEventRealm builds a new EventRealm from this object and its nested
 * context, user, flags, parameters and senders. fromEventRealmToEvent fills this object back from
 * a stored EventRealm and returns it. isAlreadySent reads the per-sender flags to tell whether
 * every sender has handled the event.
 */
package com.zensavo.moddatatracking.api.data.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.moddatatracking.api.data.local.beans.EventParamRealm;
import com.zensavo.moddatatracking.api.data.local.beans.EventRealm;
import com.zensavo.moddatatracking.api.data.local.beans.EventSenderRealm;

import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base event class
 */
public class Event {

    private static final String ID = "eventId";
    @Expose
    @SerializedName("params")
    private Map<String, String> mEventParams = new HashMap<>();
    @Expose
    @SerializedName("type")
    private String mEventType;
    /**
     * One entry per sender, each with its own flag. isAlreadySent and the Realm conversion both
     * loop over this list, so it must not be null when either is called.
     */
    private List<EventSender> mSenders = new ArrayList<>();
    @Expose
    @SerializedName("context")
    private EventContext mContext;
    @Expose
    @SerializedName("date")
    private String mEventDate;
    @Expose
    @SerializedName("libVersion")
    private String mLibVersion;
    @Expose
    @SerializedName("ssid")
    private String mSsid;
    @Expose
    @SerializedName("user")
    private EventUser mUser;
    @Expose
    @SerializedName("flags")
    private EventFlags mFlags;
    @SerializedName(ID)
    @PrimaryKey
    private String mEventId;

    public Event() {

    }

    /**
     * Get eventId's value
     *
     * @return eventId's value
     */
    public String getEventId() {
        return mEventId;
    }

    /**
     * Set eventId's value
     *
     * @param eventId The unique eventId
     */
    public void setEventId(String eventId) {
        mEventId = eventId;
    }


    /**
     * Get eventType
     *
     * @return the eventType
     */
    public String getEventType() {
        return mEventType;
    }

    /**
     * Define the eventType
     *
     * @param eventType the eventType
     */
    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    /**
     * Get the parameters
     *
     * @return map of parameters
     */
    public Map<String, String> getEventParams() {
        return mEventParams;
    }

    /**
     * Set the parameters
     *
     * @param eventParams the map of parameters
     */
    public void setEventParams(Map<String, String> eventParams) {
        mEventParams = eventParams;
    }

    public List<EventSender> getSenders() {
        return mSenders;
    }

    public void setSenders(List<EventSender> senders) {
        mSenders = senders;
    }

    /**
     * get the event context
     *
     * @return the context of the event
     */
    public EventContext getContext() {
        return mContext;
    }

    /**
     * Set the event context
     *
     * @param context the context of the event
     */
    public void setContext(EventContext context) {
        mContext = context;
    }

    /**
     * Get the creation date of the event
     *
     * @return the eventDate
     */
    public String getEventDate() {
        return mEventDate;
    }

    /**
     * Set the creation date of the event
     *
     * @param date the event date
     */
    public void setEventDate(String date) {
        mEventDate = date;
    }

    public String getLibVersion() {
        return mLibVersion;
    }

    public void setLibVersion(String libVersion) {
        mLibVersion = libVersion;
    }

    public String getSsid() {
        return mSsid;
    }

    public void setSsid(String ssid) {
        mSsid = ssid;
    }

    public EventUser getUser() {
        return mUser;
    }

    public void setUser(EventUser user) {
        mUser = user;
    }

    public EventFlags getFlags() {
        return mFlags;
    }

    public void setFlags(EventFlags flags) {
        mFlags = flags;
    }

    public  static String getEventParamsKey() {
        return PARAMS_KEY;
    }

    private static final String PARAMS_KEY = "params";
    private static final String SSID_KEY = "ssid";
    private static final String LIB_VERSION_KEY = "libVersion";
    private static final String CONTEXT_KEY = "context";
    private static final String DATE_KEY = "date";
    private static final String TYPE_KEY = "type";
    private static final String FLAGS_KEY = "flags";
    private static final String USER_KEY = "user";

    /**
     * True only when every sender's flag is on. An empty sender list also gives true, since the
     * loop never runs. Example: with sender A on and sender B off, the method returns false when
     * it reaches B.
     */
    public boolean isAlreadySent() {
        for (EventSender eventSender : mSenders) {
            if (!eventSender.isFlagOn()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies one map entry into a new EventParamRealm, with the key as the name and the value as
     * the value.
     */
    public EventParamRealm transformEventParamsListToEventParamRealm(Map.Entry<String, String> param) {
        EventParamRealm eventParamRealm = new EventParamRealm();
        eventParamRealm.setParamName(param.getKey());
        eventParamRealm.setParamValue(param.getValue());
        return eventParamRealm;
    }

    /**
     * Context and user must be set, because their conversions are called without a null check.
     * Flags are optional and are skipped when null.
     */
    public EventRealm transformEventToEventRealm() {
        EventRealm eventRealm = new EventRealm(mEventId);
        eventRealm.setEventDate(getEventDate());
        eventRealm.setEventLibVersion(getLibVersion());
        eventRealm.setEventType(getEventType());
        eventRealm.setEventSsid(getSsid());
        eventRealm.setEventContext(getContext().transformEventContextToEventContextRealm());
        eventRealm.setEventUser(getUser().transformEventUserToEventUserRealm());
        RealmList<EventParamRealm> eventParamRealmList = new RealmList<>();
        // Each parameter entry becomes its own EventParamRealm in the map's iteration order, so a
        // map with two entries yields a two-element list.
        for (Map.Entry<String, String> param : getEventParams().entrySet()) {
            eventParamRealmList.add(transformEventParamsListToEventParamRealm(param));
        }
        eventRealm.setEventParam(eventParamRealmList);

        RealmList<EventSenderRealm> eventSenderRealmList = new RealmList<>();
        for (EventSender eventSender : getSenders()) {
            eventSenderRealmList.add(eventSender.transformEventSenderToEventSenderRealm());
        }
        // Leaves the stored flags unset when this event has none.
        if (getFlags() != null) {
            eventRealm.setEventFlags(getFlags().transformEventFlagToEventFlagRealm());
        }
        eventRealm.setEventSender(eventSenderRealmList);
        return eventRealm;
    }

    /**
     * Overwrites this object's fields from the stored record and returns this, so the call can be
     * chained directly after constructing an Event.
     */
    public Event fromEventRealmToEvent(EventRealm eventRealm) {
        setEventId(eventRealm.getEventId());
        setEventType(eventRealm.getEventType());
        setEventParams(eventRealm.getParametersEventParam());
        setLibVersion(eventRealm.getEventLibVersion());
        setSsid(eventRealm.getEventSsid());
        setEventDate(eventRealm.getEventDate());
        // User and context are rebuilt as new objects through their Realm-reading constructors.
        setUser(new EventUser(eventRealm.getEventUser()));
        setContext(new EventContext(eventRealm.getEventContext()));
        setSenders(eventRealm.getEventSender());
        // When the record has no flags, mFlags keeps whatever value this object already had, which
        // is null for a freshly constructed Event.
        if (eventRealm.getEventFlags() != null) {
            setFlags(new EventFlags(eventRealm.getEventFlags()));
        }
        return this;
    }
}
