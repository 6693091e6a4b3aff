/*
 * Keeps whether one sender has its flag set for an event, storing the sender type as its enum name
 * and rebuilding an EventSender from it.
 */
package com.zensavo.moddatatracking.api.data.local.beans;

import com.zensavo.moddatatracking.api.data.beans.EventSender;
import com.zensavo.moddatatracking.api.data.sender.Sender;

import io.realm.RealmObject;

/**
 * Stored delivery state of one event for one sender; Realm keeps the type by its name.
 */
public class EventSenderRealm extends RealmObject {

    private String mSenderType;
    private boolean mFlag;

    public void setSenderType(Sender.Type senderType) {
        mSenderType = senderType.name();
    }

    public void setFlag(boolean flag) {
        mFlag = flag;
    }

    public EventSender transformEventSenderRealmToEventSender() {
        // valueOf needs a name that is still a Sender.Type constant; a renamed constant makes rows
        // stored under the old name throw IllegalArgumentException here.
        EventSender eventSender = new EventSender(Sender.Type.valueOf(mSenderType));
        eventSender.setFlagOn(mFlag);
        return eventSender;
    }
}
