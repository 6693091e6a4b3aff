/*
 * A thin wrapper over Firebase Performance's collection flag.
 */
package com.zensavo.cookeat.firebase

import com.google.firebase.perf.FirebasePerformance

/**
 * Switches Firebase performance collection on or off.
 */
object FirebasePerformanceHelper {

    fun activatePerformanceTracking(enable: Boolean) {
        // Sets the flag on the shared FirebasePerformance instance; passing false stops
        // collection.
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = enable
    }
}
