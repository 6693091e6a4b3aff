/*
 * Static helpers that describe the device: a display name built from build properties and a
 * screen-size check.
 */
package com.zensavo.moddatatracking.api.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

/**
 * Device related helper methods
 */
public class DevicesUtils {

    private DevicesUtils() {
        // Do nothing
    }

    /**
     * Returns the consumer friendly device name
     */
    @SuppressWarnings("WeakerAccess")
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // startsWith is case-sensitive. Manufacturer "Google" with model "Pixel 3" gives "Google
        // Pixel 3", while model "Google Pixel" is returned alone, capitalized.
        return model.startsWith(manufacturer)
                ? DevicesUtils.capitalize(model)
                : DevicesUtils.capitalize(manufacturer) + " " + model;
    }

    static boolean isTablet(Context context) {
        // True for the LARGE and XLARGE screen-layout size classes.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static String capitalize(String string) {
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(string)) {
            char[] arr = string.toCharArray();
            boolean capitaliseNext = true;
            string = "";
            for (char c : arr) {
                // Uppercases the first letter at the start and after each whitespace, passing over
                // leading non-letters: "9plus max" becomes "9Plus Max".
                if (capitaliseNext && Character.isLetter(c)) {
                    string += Character.toUpperCase(c);
                    capitaliseNext = false;
                } else {
                    if (Character.isWhitespace(c)) {
                        capitaliseNext = true;
                    }
                    string += c;
                }
            }
        }
        return string;
    }
}
