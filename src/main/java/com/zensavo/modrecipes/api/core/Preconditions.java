/*
 * Null guards that return their argument, so a check fits inline in an assignment; null throws
 * NullPointerException carrying String.valueOf of any message given.
 */
package com.zensavo.modrecipes.api.core;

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
        }
        return reference;
    }

}
