/*
 * Stores the user identifiers attached to one tracked event, namely the user id, the anonymous id
 * and mRcuId, each a plain string that may be null.
 */
package com.zensavo.moddatatracking.api.data.local.beans;

import io.realm.RealmObject;

/**
 * Stored form of {@link com.zensavo.moddatatracking.api.data.beans.EventUser}.
 */
public class EventUserRealm extends RealmObject {

    private String mUserId;
    private String mAnonymousId;
    private String mRcuId;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getAnonymousId() {
        return mAnonymousId;
    }

    public void setAnonymousId(String anonymousId) {
        mAnonymousId = anonymousId;
    }

    public String getRcuId() {
        return mRcuId;
    }

    public void setRcuId(String rcuId) {
        mRcuId = rcuId;
    }
}
