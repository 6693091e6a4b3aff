package com.zensavo.mod.comment.utils;

import androidx.annotation.NonNull;

/**
 * Null checks that hand back the checked value so a field can be assigned and validated in one
 * expression.
 */
public final class Preconditions {

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference An object reference.
     * @return The non-null reference that was validated.
     * @throws NullPointerException if {@code reference} is null.
     */
    @NonNull
    public static <T> T checkNotNull(final T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    @NonNull
    public static <T> T checkNotNull(final T reference, @NonNull final Object errorMessage) {
        // The message is turned into text only when the check fails, so a null message simply
        // reads "null".
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
