/*
 * Pairs a Sender.Type with a flag that starts false and can be switched on. Event.isAlreadySent
 * treats an event as done only when every EventSender's flag is on, and each pair is saved as an
 * EventSenderRealm.
 */
package com.zensavo.moddatatracking.api.data.beans;

import com.zensavo.moddatatracking.api.data.local.beans.EventSenderRealm;
import com.zensavo.moddatatracking.api.data.sender.Sender;

public class EventSender {

    private boolean mFlag = false;
    private Sender.Type mSenderType;

    public EventSender(Sender.Type senderType) {
        mSenderType = senderType;
    }

    public Sender.Type getSenderType() {
        return mSenderType;
    }

    public boolean isFlagOn() {
        return mFlag;
    }

    public void setFlagOn(boolean flag) {
        mFlag = flag;
    }

    public EventSenderRealm transformEventSenderToEventSenderRealm() {
        EventSenderRealm eventSenderRealm = new EventSenderRealm();
        eventSenderRealm.setSenderType(mSenderType);
        eventSenderRealm.setFlag(mFlag);
        return eventSenderRealm;
    }

}
