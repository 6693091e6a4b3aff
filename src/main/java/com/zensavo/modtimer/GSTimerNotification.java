/*
 * Builds a local notification from title, text, icon, color and sound settings and has
 * AlarmManager deliver it after a delay to the broadcast receiver class supplied by
 * GSTimerManager. scheduleNotification first makes the tap intent, which is either an explicit
 * activity with an optional extras bundle or an action plus URI limited to this package. It wraps
 * that intent through a TaskStackBuilder into a PendingIntent, builds the Notification, and stores
 * it in a broadcast intent whose request code is the hash of the caller's UUID. cancelNotification
 * rebuilds a broadcast PendingIntent with the same receiver and request code so AlarmManager can
 * match and cancel the alarm. Setters only change what the next scheduleNotification call builds.
 */
package com.zensavo.modtimer;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.zensavo.modtimer.utils.SLog;

import java.util.UUID;

/**
 * This class represent Notification who will be wake up on ended timer.
 * When the Timer is Ended, the broadcast receiver class given by {@link GSTimerManager} handles the event.
 * Set Input
 * <ul>
 * <li>a message title</li>
 * <li>a message content</li>
 * <li>a icon id</li>
 * <li>and a sound id</li>
 * <li>a activity to launch when user clic on notification</li>
 * </ul>
 */
public class GSTimerNotification implements Cloneable {
    private static final String TAG = GSTimerNotification.class.getSimpleName();
    /**
     * Extra key under which mBundle is put in the activity launch intent.
     */
    public static final String BUNDLE_EXTRAS_TIMER_NOTIFICATION = "BUNDLE_EXTRAS_TIMER_NOTIFICATION";
    /**
     * Sentinel meaning no color, so setColor is skipped; because -1 is also opaque white in ARGB,
     * passing white is treated the same as no color.
     */
    public static final int DEFAULT_ICON_BACKGROUND_COLOR = -1;
    /**
     * Sentinel meaning no small icon resource, so setSmallIcon is skipped.
     */
    private static final int DEFAULT_ICON_ID = 0;

    /**
     * Used for system services, intent creation and the package name; the Application constructor
     * stores the application context rather than the object passed in.
     */
    private Context mContext;
    private String mMessageTitle;
    private String mMessageContent;
    private int mIconId;
    private int mBackgroundIconColor = DEFAULT_ICON_BACKGROUND_COLOR;
    private int mSoundId;
    /**
     * Activity opened on tap; when set, it takes precedence over mIntentAction and mIntentUri.
     */
    private Class mLaunchedActivity;
    /**
     * Extras forwarded to the launched activity; putBundleInNotificationBundle merges into it, so
     * it must be non-null before that call.
     */
    private Bundle mBundle;
    private String mIntentAction;
    private Uri mIntentUri;
    /**
     * Channel id passed to NotificationCompat.Builder; it is final and has no setter.
     */
    private final String mChannelId;
    /**
     * Optional externally supplied stack; when null, each schedule call creates a fresh one, but a
     * set builder is reused, so every call appends another intent to it.
     */
    private TaskStackBuilder mTaskStackBuilder;

    /**
     * Activity-launch variant that keeps the background color at the no-color default.
     */
    public GSTimerNotification(Application application, String messageTitle, String messageContent, int iconId, int soundId, Class
            launchedActivity, Bundle bundle, String channelId) {
        mContext = application.getApplicationContext();
        this.mMessageTitle = messageTitle;
        this.mMessageContent = messageContent;
        this.mIconId = iconId;
        this.mSoundId = soundId;
        this.mLaunchedActivity = launchedActivity;
        this.mBundle = bundle;
        mChannelId = channelId;
    }

    /**
     * Action/URI variant: tapping opens an intent with this action and data URI, resolved only
     * inside this app's package, and the icon color is given explicitly.
     */
    public GSTimerNotification(Context context, String messageTitle, String messageContent, int iconId, int backgroundColor, int soundId, String
            intentAction, Uri intentUri, String channelId) {
        mContext = context;
        this.mMessageTitle = messageTitle;
        this.mMessageContent = messageContent;
        this.mIconId = iconId;
        this.mBackgroundIconColor = backgroundColor;
        this.mSoundId = soundId;
        this.mIntentAction = intentAction;
        this.mIntentUri = intentUri;
        mChannelId = channelId;
    }

    /**
     * Same as the Application variant, but the given Context is stored as is.
     */
    public GSTimerNotification(Context context, String messageTitle, String messageContent, int iconId, int soundId, Class launchedActivity, Bundle
            bundle, String channelId) {
        this.mContext = context;
        this.mMessageTitle = messageTitle;
        this.mMessageContent = messageContent;
        this.mIconId = iconId;
        this.mSoundId = soundId;
        this.mLaunchedActivity = launchedActivity;
        this.mBundle = bundle;
        mChannelId = channelId;
    }

    public PendingIntent scheduleNotification(UUID notificationId, long delay) {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // Stays null when neither an activity class nor both an action and a URI are set.
        Intent launchIntent = null;
        if (mContext != null) {
            if (mLaunchedActivity != null) {
                launchIntent = new Intent(mContext, mLaunchedActivity);

                if (mBundle != null) {
                    launchIntent.putExtra(BUNDLE_EXTRAS_TIMER_NOTIFICATION, mBundle);
                }
            } else if (mIntentAction != null && mIntentUri != null) {
                launchIntent = new Intent(mIntentAction, mIntentUri);
                // Restricts resolution of the implicit intent to components of this app.
                launchIntent.setPackage(mContext.getPackageName());
            }
        }

        TaskStackBuilder taskStackBuilder = mTaskStackBuilder;
        if (taskStackBuilder == null) {
            taskStackBuilder = TaskStackBuilder.create(mContext);
        }

        taskStackBuilder.addNextIntent(launchIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any equal existing
        // PendingIntent, so older notifications opening the same activity then carry the newest
        // bundle.
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mChannelId)
                .setContentTitle(mMessageTitle)
                .setContentText(mMessageContent)
                .setSound(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + mSoundId))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        if (mBackgroundIconColor != DEFAULT_ICON_BACKGROUND_COLOR) {
            builder.setColor(mBackgroundIconColor);
        }
        if (mIconId != DEFAULT_ICON_ID){
            builder.setSmallIcon(mIconId);
        }

        // The receiver gets the built Notification under BUNDLE_NOTIFICATION and the UUID's
        // hashCode under BUNDLE_ID.
        Intent notificationIntent = getNotificationIntent();
        notificationIntent.putExtra("BUNDLE_NOTIFICATION", builder.build());
        notificationIntent.putExtra("BUNDLE_ID", notificationId.hashCode());
        // Only the action/URI variant carries INTENT_URI, as a string.
        if (mIntentUri != null) {
            notificationIntent.putExtra("INTENT_URI", mIntentUri.toString());
        }

        // The request code is the UUID hash, and extras do not take part in PendingIntent
        // matching; two UUIDs with equal hashes therefore share one alarm, and the later call
        // overwrites the earlier one's extras.
        PendingIntent delayedIntent = PendingIntent.getBroadcast(mContext, notificationId.hashCode(), notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // delay is in milliseconds on the elapsed-realtime clock, which keeps counting during deep
        // sleep. API 23+ fires exactly even in Doze, API 21–22 fires exactly, and older versions
        // use set, which the system may defer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delay,
                    delayedIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delay,
                    delayedIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delay,
                    delayedIntent);
        }
        // Can be passed to the deprecated cancelNotification(PendingIntent).
        return delayedIntent;
    }

    @Deprecated
    public boolean cancelNotification(PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            return true;
        }
        return false;
    }

    /**
     * A bare intent with the same receiver component and the UUID-hash request code matches the
     * scheduled PendingIntent, because extras are ignored in matching. FLAG_UPDATE_CURRENT creates
     * a PendingIntent if none exists, so true is returned even when nothing was scheduled.
     */
    public boolean cancelNotification(UUID notificationId) {
        Intent intent = getNotificationIntent();

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, notificationId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            return true;
        }

        return false;
    }

    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            SLog.e(TAG + " - clone(): exception raised - " + e);
        }
        return clone;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GSTimerNotification{");
        sb.append("mMessageTitle='").append(mMessageTitle).append('\'');
        sb.append(", mMessageContent='").append(mMessageContent).append('\'');
        sb.append('}');
        return sb.toString();
    }

    //region Getter/Setter
    //******************************************************************************************************************
    public String getMessageTitle() {
        return mMessageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.mMessageTitle = messageTitle;
    }

    public String getMessageContent() {
        return mMessageContent;
    }

    public void setMessageContent(String messageContent) {
        this.mMessageContent = messageContent;
    }

    public int getIconId() {
        return mIconId;
    }

    public void setIconId(int iconId) {
        this.mIconId = iconId;
    }

    /**
     * Get background color icon
     *
     * @return color integer format
     */
    public int getBackgroundIconColor() {
        return mBackgroundIconColor;
    }

    /**
     * Set the background color of notification
     *
     * @param color integer representation of a color.
     */
    public void setBackgroundIconColor(int color) {
        this.mBackgroundIconColor = color;
    }

    public int getSoundId() {
        return mSoundId;
    }

    public void setSoundId(int soundId) {
        this.mSoundId = soundId;
    }


    public Class getLaunchedActivity() {
        return mLaunchedActivity;
    }

    public void setLaunchedActivity(Class launchedActivity) {
        this.mLaunchedActivity = launchedActivity;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    public String getIntentAction() {
        return mIntentAction;
    }

    public void setIntentAction(String action) {
        mIntentAction = action;
    }

    public Uri getIntentUri() {
        return mIntentUri;
    }

    public void setIntentUri(Uri uri) {
        mIntentUri = uri;
    }

    public String getChannelId() {
        return mChannelId;
    }

    /**
     * Each scheduleNotification call appends its launch intent to this builder, so it accumulates
     * across calls.
     */
    public void setTaskStackBuilder(TaskStackBuilder taskStackBuilder) {
        mTaskStackBuilder = taskStackBuilder;
    }

    /**
     * Adds extra data to the previously specified bundle
     *
     * @param bundle data to add to Intent when user taps notification
     */
    public void putBundleInNotificationBundle(Bundle bundle) {
        if (bundle != null) {
            mBundle.putAll(bundle);
        }
    }

    //region private
    private Intent getNotificationIntent() {
        // Both scheduleNotification and cancelNotification build this same intent, which is what
        // lets a cancel match the scheduled alarm.
        return new Intent(mContext, GSTimerManager.getInstance().getBroadcastReceiverClass());
    }
    //endregion

    //endregion
}
