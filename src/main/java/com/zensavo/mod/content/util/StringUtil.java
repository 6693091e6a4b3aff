/*
 * A static helper that compares strings by content; a null first argument matches only null.
 */
package com.zensavo.mod.content.util;

/**
 * Static string helpers; not instantiable.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
