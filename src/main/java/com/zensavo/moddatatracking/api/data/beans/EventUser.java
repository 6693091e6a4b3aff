package com.zensavo.moddatatracking.api.data.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.moddatatracking.api.data.local.beans.EventUserRealm;

public class EventUser {

    /**
     * Keys used as the serialized names of the id fields.
     */
    private static final String USER_ID_KEY = "userid";
    private static final String ANONYMOUS_ID_KEY = "anonymousid";
    private static final String RCU_ID_KEY = "rcuid";
    @Expose
    @SerializedName(USER_ID_KEY)
    private String mUserId;
    @Expose
    @SerializedName(ANONYMOUS_ID_KEY)
    private String mAnonymousId;
    @Expose
    @SerializedName(RCU_ID_KEY)
    private String mRcuId;

    public EventUser(String userId, String anonymousId, String rcuId) {
        mUserId = userId;
        mAnonymousId = anonymousId;
        mRcuId = rcuId;
    }

    public EventUser(EventUserRealm eventUserRealm) {
        fromEventUserRealmToEventUser(eventUserRealm);
    }

    /**
     * Get the user ID
     *
     * @return the user ID or an empty string
     */
    public String getUserId() {
        // Never returns null: a missing id reads as an empty string.
        return mUserId == null ? "" : mUserId;
    }

    /**
     * Set the user ID
     *
     * @param userId Set the user ID
     */
    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Get the anonymous ID
     *
     * @return the anonymous ID or an empty string
     */
    public String getAnonymousId() {
        return mAnonymousId == null ? "" : mAnonymousId;
    }

    /**
     * Set the anonymous ID
     *
     * @param anonymousId Set the anonymous ID
     */
    public void setAnonymousId(String anonymousId) {
        mAnonymousId = anonymousId;
    }

    /**
     * Get the RCU ID
     *
     * @return the RCU ID or an empty string
     */
    public String getRcuId() {
        return mRcuId == null ? "" : mRcuId;
    }

    /**
     * Set the RCU id
     * @param rcuId Set the RCU id
     */
    public void setRcuId(String rcuId) {
        mRcuId = rcuId;
    }

    /**
     * Uses the getters, so null ids are stored as empty strings and a round trip never brings back
     * null.
     */
    public EventUserRealm transformEventUserToEventUserRealm() {
        EventUserRealm eventUserRealm = new EventUserRealm();
        eventUserRealm.setAnonymousId(getAnonymousId());
        eventUserRealm.setUserId(getUserId());
        eventUserRealm.setRcuId(getRcuId());

        return eventUserRealm;
    }

    /**
     * Package-private; fields are restored as stored, and the getters still map null to empty.
     */
    void fromEventUserRealmToEventUser(EventUserRealm eventUserRealm) {
        mUserId = eventUserRealm.getUserId();
        mAnonymousId = eventUserRealm.getAnonymousId();
        mRcuId = eventUserRealm.getRcuId();
    }

}
