/*
 * Answers whether the active network reports itself connected, through the platform
 * ConnectivityManager.
 */
package com.zensavo.modlanguageselector.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityUtil {

    private ConnectivityUtil() {
    }

    /**
     * A missing context or connectivity service counts as offline.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // No active network, or one that is still connecting, gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
