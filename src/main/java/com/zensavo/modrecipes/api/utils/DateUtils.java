/*
 * Supplies a new SimpleDateFormat on each call, because that class is not thread-safe to share.
 */
package com.zensavo.modrecipes.api.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers of the recipes API.
 */
public class DateUtils {

    private DateUtils() {
    }

    /** A new RFC 3339 format in UTC, e.g. 2024-03-01T08:00:00Z. */
    public static SimpleDateFormat getSimpleDateFormatRFC3339() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // Needed because Z is a literal in the pattern, not an offset, so parsing text that has
        // another offset fails.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
