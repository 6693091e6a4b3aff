/*
 * Stores the three boolean flags of one tracked event, read and written only through the plain
 * accessors below.
 */
package com.zensavo.moddatatracking.api.data.local.beans;

import io.realm.RealmObject;

/**
 * Stored form of {@link com.zensavo.moddatatracking.api.data.beans.EventFlags}.
 */
public class EventFlagRealm extends RealmObject {

    /**
     * Primitive booleans, so a flag that was never set reads false rather than null.
     */
    private boolean mFlagAudience;
    private boolean mFlagCustom;
    private boolean mFlagAdvertising;

    public boolean isFlagAudience() {
        return mFlagAudience;
    }

    public void setFlagAudience(boolean flagAudience) {
        mFlagAudience = flagAudience;
    }

    public boolean isFlagCustom() {
        return mFlagCustom;
    }

    public void setFlagCustom(boolean flagCustom) {
        mFlagCustom = flagCustom;
    }

    public boolean isFlagAdvertising() {
        return mFlagAdvertising;
    }

    public void setFlagAdvertising(boolean flagAdvertising) {
        mFlagAdvertising = flagAdvertising;
    }
}
