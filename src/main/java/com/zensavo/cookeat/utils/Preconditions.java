/*
 * Static null checks that return their argument so a check can wrap an assignment. The second form
 * passes String.valueOf(errorMessage) to the exception, so a null message becomes "null".
 */
package com.zensavo.cookeat.utils;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }
}
