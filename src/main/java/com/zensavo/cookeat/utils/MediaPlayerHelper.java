/*
 * Keeps a Context so playDefaultAlarm can resolve a system Ringtone and start it, without holding
 * on to the Ringtone afterwards.
 */
package com.zensavo.cookeat.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Plays the device's alarm sound (the notification sound when no alarm sound is set).
 */
public class MediaPlayerHelper {

    private final Context mContext;

    public MediaPlayerHelper(Context context) {
        mContext = context;
    }

    public void playDefaultAlarm() {
        Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // getDefaultUri may return null when no default alarm is configured, so the notification
        // default is tried instead.
        if (alarmUri == null) {
            alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        Ringtone ringtone = RingtoneManager.getRingtone(mContext, alarmUri);
        // getRingtone returns null when the uri can't be opened, and then nothing plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
