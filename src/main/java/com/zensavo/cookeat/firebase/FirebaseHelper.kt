/*
 * Turns analytics, performance and crash collection on or off together with one flag.
 */
package com.zensavo.cookeat.firebase

import android.content.Context

fun enableFirebaseTools(context: Context, enable: Boolean) {
    FirebaseAnalyticsHelper.activateAnalyticsTracking(context, enable)
    FirebasePerformanceHelper.activatePerformanceTracking(enable)
    FirebaseCrashlyticsHelper.activateCrashlytics(enable)
}
