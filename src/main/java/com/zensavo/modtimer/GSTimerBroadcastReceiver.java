/*
 * Reads the notification and its id from the intent extras and posts it through
 * NotificationManagerCompat, doing nothing when the notification extra is absent.
 */
package com.zensavo.modtimer;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * Receives the alarm armed by {@link GSTimerNotification#scheduleNotification} when a count-down
 * ends, and posts the notification it carries.
 */
public class GSTimerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra("BUNDLE_NOTIFICATION");
        if (notification != null) {
            // A missing id falls back to 0, and posting twice with one id replaces the earlier
            // notification.
            NotificationManagerCompat.from(context).notify(intent.getIntExtra("BUNDLE_ID", 0), notification);
        }
    }
}
