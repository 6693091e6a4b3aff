/*
 * Reports whether location services are on and sends the user to the system settings to turn them
 * on.
 */
package com.zensavo.modpairingiotcore.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.core.location.LocationManagerCompat

/**
 * Location services, which Android needs on to list and join Wi-Fi networks.
 */
class PairingIotLocationUtils(private val context: Context) {

    fun isLocationEnabled(): Boolean {
        // If there is no location service, the result is false rather than an error.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /**
     * Opens the location settings for the user to switch location on.
     */
    fun enableLocation(activity: Activity) {
        // Returns at once without waiting for the user, so callers must check isLocationEnabled
        // again when the page resumes.
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
