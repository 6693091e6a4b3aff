/*
 * One static check on whether the app holds location permission.
 */
package com.zensavo.modble.components;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks on the permissions a BLE scan depends on.
 */
public final class GSPermissionUtils {

    private GSPermissionUtils() {
    }

    public static boolean isLocationPermissionGranted(Context context) {
        // A grant of either fine or coarse location returns true; only denial of both returns
        // false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
