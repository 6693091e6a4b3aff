/*
 * Holds three boolean flags of an event, serialized by Gson as flag_audience, flag_custom and
 * flag_advertising, and converts them to and from EventFlagRealm. Event stores an instance only
 * when one is set, so an event may carry no flags at all.
 */
package com.zensavo.moddatatracking.api.data.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.moddatatracking.api.data.local.beans.EventFlagRealm;

public class EventFlags {

    private static final String FLAG_AUDIENCE_KEY = "flag_audience";
    private static final String FLAG_CUSTOM_KEY = "flag_custom";
    private static final String FLAG_ADVERTISING_KEY = "flag_advertising";
    @Expose
    @SerializedName("flag_audience")
    private boolean mFlagAudience;
    @Expose
    @SerializedName("flag_custom")
    private boolean mFlagCustom;
    @Expose
    @SerializedName("flag_advertising")
    private boolean mFlagAdvertising;

    /**
     * Sets each flag explicitly. There is no no-argument constructor, so every instance starts
     * from either given values or a stored record.
     */
    public EventFlags(boolean flagAudience, boolean flagCustom, boolean flagAdvertising) {
        mFlagAudience = flagAudience;
        mFlagCustom = flagCustom;
        mFlagAdvertising = flagAdvertising;
    }

    /**
     * Reads the flags back from storage through the realm's is-prefixed getters, the inverse of
     * transformEventFlagToEventFlagRealm.
     */
    public EventFlags(EventFlagRealm eventFlagRealm) {
        fromEventFlagRealmToEventFlag(eventFlagRealm);
    }

    public boolean getFlagAudience() {
        return mFlagAudience;
    }

    public void setFlagAudience(boolean flagAudience) {
        mFlagAudience = flagAudience;
    }

    public boolean getFlagCustom() {
        return mFlagCustom;
    }

    public void setFlagCustom(boolean flagCustom) {
        mFlagCustom = flagCustom;
    }

    public boolean getFlagAdvertising() {
        return mFlagAdvertising;
    }

    public void setFlagAdvertising(boolean flagAdvertising) {
        mFlagAdvertising = flagAdvertising;
    }

    /**
     * Writes all three flags into a fresh EventFlagRealm. Event calls this only when its flags are
     * non-null.
     */
    public EventFlagRealm transformEventFlagToEventFlagRealm() {
        EventFlagRealm eventFlagRealm = new EventFlagRealm();
        eventFlagRealm.setFlagAdvertising(getFlagAdvertising());
        eventFlagRealm.setFlagAudience(getFlagAudience());
        eventFlagRealm.setFlagCustom(getFlagCustom());

        return eventFlagRealm;
    }

    private void fromEventFlagRealmToEventFlag(EventFlagRealm eventFlagRealm) {
        mFlagAudience = eventFlagRealm.isFlagAudience();
        mFlagCustom = eventFlagRealm.isFlagCustom();
        mFlagAdvertising = eventFlagRealm.isFlagAdvertising();
    }

}
