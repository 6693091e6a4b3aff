/*
 * Set by the host on LegalApi; the cookie dialog calls these when buttons are tapped, after
 * storing any choice.
 */
package com.zensavo.mod_android_legal.interfaces;

import android.app.Activity;

import java.util.Map;

/**
 * What the user chose in the cookie consent dialog.
 */
public interface LegalDialogCallback {

    /**
     * Read-more was tapped; the dialog stays open and nothing is stored.
     */
    void onUserNeedsToReadMore();

    /**
     * Every cookie was accepted.
     */
    void onUserAccept(Activity activity);

    /**
     * The user set each cookie (key to accepted) and saved.
     */
    void onUserChangeCookiesStates(Activity activity, Map<String, Boolean> cookieStateHashMap);
}
