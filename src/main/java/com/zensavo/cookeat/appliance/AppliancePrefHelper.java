/*
 * Keeps one boolean flag per domain in a private SharedPreferences file, behind static methods
 * that all use the instance set by init.
 */
package com.zensavo.cookeat.appliance;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per appliance domain, whether a Bluetooth appliance was already paired once, so the
 * pairing tutorial is not shown again. Initialized at the app's start.
 */
public final class AppliancePrefHelper {

    private static final String PREF_NAME = "appliance_pref";
    private static final String KEY_BLE_PAIRED_PREFIX = "ble_appliance_paired_";

    private static SharedPreferences sPreferences;

    private AppliancePrefHelper() {
    }

    public static void init(Context context) {
        // Uses the application context, so the static field holds no Activity. init must run
        // before the other methods, which would otherwise meet a null field.
        sPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isBleApplianceAlreadyPaired(String domain) {
        // The key is the prefix plus the domain, so domain x gives ble_appliance_paired_x. A
        // domain that was never set reads false.
        return sPreferences.getBoolean(KEY_BLE_PAIRED_PREFIX + domain, false);
    }

    public static void setBleApplianceAlreadyPaired(String domain, boolean paired) {
        sPreferences.edit().putBoolean(KEY_BLE_PAIRED_PREFIX + domain, paired).apply();
    }
}
