/*
 * Converts density-independent sizes to pixels and gives the short and long sides of the screen in
 * pixels, for picking image sizes.
 */
package com.zensavo.modimageloader;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen measures used to choose image sizes.
 */
public class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    public static int dpToPx(float dp) {
        // Uses the system display metrics rather than those of a context; at density 2.625, 16 dp
        // gives 42.0 and 10 dp gives 26.25, rounded to 26.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        // Widens to float so both overloads round the same way.
        return dpToPx((float) dp);
    }

    /**
     * @return The short side of the screen, so that the value does not change with orientation.
     */
    public static int getDeviceWidthPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * @return The long side of the screen, so that the value does not change with orientation.
     */
    public static int getDeviceHeightPxInLargeFormat(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
