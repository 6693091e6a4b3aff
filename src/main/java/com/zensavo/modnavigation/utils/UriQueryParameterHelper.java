/*
 * Static readers of URI query parameters. The string reader is the base, and the boolean, int and
 * float readers parse its result, falling back to the caller's default when the value is absent or
 * does not parse.
 */
package com.zensavo.modnavigation.utils;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * Reads the parameters that a NavigationPath wrote in the query of its URI, with a default for a
 * missing URI, a missing parameter or a value of another type.
 */
public final class UriQueryParameterHelper {

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private UriQueryParameterHelper() {
    }

    public static String getStringQueryParameter(final Uri pUri, final String pKey, final String pDefaultValue) {
        // A null URI reads the same as a missing parameter, so it also yields the default.
        final String aValue = pUri == null ? null : pUri.getQueryParameter(pKey);
        return aValue == null ? pDefaultValue : aValue;
    }

    /**
     * Every value given under the key, in order (a key repeated once per value).
     */
    public static List<String> getStringQueryParameters(final Uri pUri, final String pKey) {
        // A null URI gives an immutable empty list, so callers must not add to the result.
        return pUri == null ? Collections.<String>emptyList() : pUri.getQueryParameters(pKey);
    }

    public static boolean getBoolQueryParameter(final Uri pUri, final String pKey, final boolean pDefaultValue) {
        final String aValue = getStringQueryParameter(pUri, pKey, null);
        // Boolean.parseBoolean never throws: any text other than "true" in any case, such as "1"
        // or "yes", gives false, not the default.
        return aValue == null ? pDefaultValue : Boolean.parseBoolean(aValue);
    }

    public static int getIntQueryParameter(final Uri pUri, final String pKey, final int pDefaultValue) {
        try {
            final String aValue = getStringQueryParameter(pUri, pKey, null);
            return aValue == null ? pDefaultValue : Integer.parseInt(aValue);
        } catch (NumberFormatException e) {
            return pDefaultValue;
        }
    }

    public static float getFloatQueryParameter(final Uri pUri, final String pKey, final float pDefaultValue) {
        try {
            final String aValue = getStringQueryParameter(pUri, pKey, null);
            return aValue == null ? pDefaultValue : Float.parseFloat(aValue);
        } catch (NumberFormatException e) {
            return pDefaultValue;
        }
    }
}
