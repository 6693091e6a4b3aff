/*
 * Turns a temperature string into a Celsius label from a string resource, falling back to "--"
 * when it cannot.
 */
package com.zensavo.cookeat.utils;

import android.content.Context;

import com.zensavo.cookeat.R;

public class RecipeUtils {
    private static final String DEFAULT_FORMAT_VALUE = "--";

    private RecipeUtils() {
    }

    public static String formatTemperature(Context context, String temperature) {
        // Any exception falls through to "--", including null, empty or decimal input such as
        // "180.5"; "180" is formatted with the integer 180.
        try {
            int temperatureInt = Integer.parseInt(temperature);
            return context.getString(R.string.common_recipedetail_sbs_appliance_unit_temperature_celsius, temperatureInt);
        } catch (Exception e) {
            // Fall back to the default value
        }

        return DEFAULT_FORMAT_VALUE;
    }
}
