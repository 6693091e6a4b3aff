/*
 * Two static checks, one on the Android version and one on the location settings, both taking a
 * Context.
 */
package com.zensavo.modble.components;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * Checks on the phone's set-up that a BLE scan depends on.
 */
public final class GSBleUtils {

    private GSBleUtils() {
    }

    /**
     * @return true when runtime permissions apply: the phone and the app's target are Marshmallow or later
     */
    public static boolean isAppMarshmallowReady(Context context) {
        // Both conditions are needed: an app targeting an older SDK keeps install-time permission
        // behaviour even on a newer phone.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }

    /**
     * @return true when the phone's location is on, which BLE scans need from Marshmallow on
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as location off.
        if (locationManager == null) {
            return false;
        }
        // From Android 9 a single system switch is read. On earlier versions, either the GPS or
        // the network provider being on is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
