/*
 * Tracks one request through three flags. startSending marks the request as asked for and in
 * flight, and clears any earlier success. finishSending ends the flight and records the outcome.
 * Once set, the requested flag stays true.
 */
package com.zensavo.mod.comment.ui.fragments;

/**
 * Where one request stands: asked for or not, still sending or finished, and how it ended.
 */
public class RequestStatus {

    private boolean mRequested;
    private boolean mSending;
    private boolean mSuccess;

    public void startSending() {
        mRequested = true;
        mSending = true;
        mSuccess = false;
    }

    public void finishSending(boolean success) {
        mSending = false;
        mSuccess = success;
    }

    public boolean isRequested() {
        return mRequested;
    }

    public boolean isSending() {
        return mSending;
    }

    public boolean hasRespondedWithSuccess() {
        return mSuccess;
    }
}
