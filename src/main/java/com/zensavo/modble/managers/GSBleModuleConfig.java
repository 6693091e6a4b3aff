/*
 * Holds the settings the BLE stack starts with. The nested Builder takes the context and service
 * class up front and the notification optionally, then passes itself to the private constructor,
 * which copies all three. The config has no setters, so nothing changes after build().
 */
package com.zensavo.modble.managers;

import android.app.Notification;
import android.app.Service;
import android.content.Context;

/**
 * Set-up of the BLE stack: the application context, the service class that runs the BLE work and
 * the notification it shows while it runs in the foreground.
 */
public class GSBleModuleConfig {
    private final Context mContext;
    private final Class<? extends Service> mBleServiceClass;
    private final Notification mNotification;

    private GSBleModuleConfig(Builder builder) {
        mContext = builder.mContext;
        mBleServiceClass = builder.mBleServiceClass;
        mNotification = builder.mNotification;
    }

    public Context getContext() {
        return mContext;
    }

    public Class<? extends Service> getBleServiceClass() {
        return mBleServiceClass;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Builder {
        private final Context mContext;
        private final Class<? extends Service> mBleServiceClass;
        /**
         * The only builder field left non-final; it stays null unless setNotification is called
         * before build().
         */
        private Notification mNotification;

        public Builder(Context context, Class<? extends Service> bleServiceClass) {
            // Keeps the application context rather than the one passed in, so the config does not
            // hold on to a shorter-lived context such as an activity.
            mContext = context.getApplicationContext();
            mBleServiceClass = bleServiceClass;
        }

        public Builder setNotification(Notification notification) {
            mNotification = notification;
            return this;
        }

        public GSBleModuleConfig build() {
            return new GSBleModuleConfig(this);
        }
    }
}
