/*
 * Gates setRequestedOrientation calls on the one Android version that rejects them.
 */
package com.zensavo.modchartev2;

import android.os.Build;

/**
 * Android 8.0 (API 26) throws "Only fullscreen opaque activities can request orientation" when a
 * translucent or floating activity (the dialog themes on tablets) asks for a fixed orientation.
 */
public final class OrientationIssueWorkaround {

    private OrientationIssueWorkaround() {
    }

    /**
     * @return false on the Android version where requesting an orientation may crash.
     */
    public static boolean requestingOrientationIsAllowed() {
        // Only API 26 returns false; API 27 and later, and 25 and earlier, return true.
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.O;
    }
}
