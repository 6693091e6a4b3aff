/*
 * Holds static helpers for assets, units and text formatting; they share no state and don't call
 * one another.
 */
package com.zensavo.cookeat.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * The app's shared helpers.
 */
public final class Utils {

    /**
     * The private constructor keeps the class static-only.
     */
    private Utils() {
    }

    /**
     * The text of an asset file, or null when the asset can't be read.
     */
    public static String loadStringFromAssetFile(Context context, String fileName) {
        // try-with-resources closes the asset stream whether reading succeeds or fails.
        try (InputStream input = context.getAssets().open(fileName)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; each chunk is copied by its actual count,
            // so a short final read adds no stale bytes.
            for (int count; (count = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, count);
            }
            // Decoding once at the end keeps a multibyte UTF-8 character intact even when it spans
            // two 4096-byte chunks.
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read failure is logged and turned into null, so callers must check for null.
            Timber.e(e, "Can't read asset %s", fileName);
            return null;
        }
    }

    /**
     * The pixels that the given density-independent pixels take on this device.
     */
    public static float dpToPx(float dp) {
        // Uses the system Resources and needs no Context; for example, 8 dp at density 2.0 gives
        // 16 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * "Label : value", the value in bold, as the steps' appliance information shows it.
     */
    public static SpannableStringBuilder createLabelAndBoldValue(Context context, int labelResId, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(labelResId)).append(" : ");
        // start marks where the value begins, after the label and the " : " separator.
        int start = builder.length();
        builder.append(value);
        // With EXCLUSIVE_EXCLUSIVE, text appended at either edge later doesn't pick up the bold
        // style.
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * A timer's time as "mm:ss", or "h:mm:ss" from an hour; 95000 ms gives "01:35".
     */
    public static String formatDuration(long milliseconds) {
        // Negative input is clamped to zero and partial seconds are dropped. For example, 3725000
        // ms is 3725 s: 1 hour, 2 minutes and 5 seconds, giving "1:02:05".
        long seconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(milliseconds, 0));
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        // Under an hour the minutes stay two digits, and Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
