/*
 * Called from the cookie dialog's onDismiss, so it runs after accept, save or any other close.
 */
package com.zensavo.mod_android_legal.interfaces;

/**
 * The cookie consent dialog was closed.
 */
public interface LegalDialogDismissCallback {

    void onDismiss();
}
