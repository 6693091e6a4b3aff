/*
 * Builds the app's three notification channels and exposes their IDs, so posting code and channel
 * creation use the same strings. The cooking and Bluetooth IDs are the package name plus a fixed
 * suffix, and the marketing ID comes from a string resource. createNotificationChannels registers
 * all three in one call. The cooking channel plays a bundled alarm sound, and the other two keep
 * default settings; all three use default importance.
 */
package com.zensavo.cookeat.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

import com.zensavo.cookeat.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationChannelsUtils {
    /**
     * Used as a suffix: with package name x.y the cooking ID becomes x.y.channel.cooking.
     */
    private static final String COOKING_CHANNEL_ID = ".channel.cooking";
    private static final String BLE_CHANNEL_ID = ".channel.bluetooth_connection";
    /**
     * Holds a resource ID, not the channel ID text; getMarketingChannelId resolves it through the
     * context.
     */
    private static final int MARKETING_CHANNEL_ID = R.string.firebase_notification_channel_id;

    private NotificationChannelsUtils() {
    }

    public static String getCookingChannelId(Context context) {
        return context.getPackageName() + COOKING_CHANNEL_ID;
    }

    public static String getBleChannelId(Context context) {
        return context.getPackageName() + BLE_CHANNEL_ID;
    }

    public static String getMarketingChannelId(Context context) {
        return context.getString(MARKETING_CHANNEL_ID);
    }

    /**
     * Re-registering an ID that already exists does not add a second channel.
     */
    public static void createNotificationChannels(Context context) {
        List<NotificationChannel> notificationChannels = new ArrayList<>();
        notificationChannels.add(createTimerChannel(context));
        notificationChannels.add(createBleChannel(context));
        notificationChannels.add(createFirebaseChannel(context));

        // getSystemService may return null, in which case no channel is created and the call
        // returns quietly.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.createNotificationChannels(notificationChannels);
        }
    }

    private static NotificationChannel createTimerChannel(Context context) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        String nameTimer = context.getString(R.string.common_notificationchannel_timers_name);

        NotificationChannel timerChannel = new NotificationChannel(getCookingChannelId(context),
                nameTimer,
                NotificationManager.IMPORTANCE_DEFAULT);
        timerChannel.setSound(Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.sound_alarm),
                audioAttributes);
        return timerChannel;
    }

    private static NotificationChannel createBleChannel(Context context) {
        String nameBle = context.getString(R.string.common_notificationchannel_bluetooth_name);
        return new NotificationChannel(getBleChannelId(context),
                nameBle,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    private static NotificationChannel createFirebaseChannel(Context context) {
        String nameMarketing = context.getString(R.string.common_notificationchannel_marketing_name_android);
        return new NotificationChannel(getMarketingChannelId(context),
                nameMarketing,
                NotificationManager.IMPORTANCE_DEFAULT);
    }
}
