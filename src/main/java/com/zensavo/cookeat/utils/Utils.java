package com.zensavo.cookeat.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

/**
 * The app's shared helpers.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The text of an asset file, or null when the asset can't be read.
     */
    public static String loadStringFromAssetFile(Context context, String fileName) {
        try (InputStream input = context.getAssets().open(fileName)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, count);
            }
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Timber.e(e, "Can't read asset %s", fileName);
            return null;
        }
    }

    /**
     * The pixels that the given density-independent pixels take on this device.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
