/*
 * Runtime exception for the data tracking module. Every constructor except the single-string one
 * prefixes the message with "DATATRACKING = ".
 */
package com.zensavo.moddatatracking.api.utils;

import retrofit2.Response;

/**
 * Wrap exception of DataTracking module
 */
@SuppressWarnings("UnusedDeclaration")
public class DataTrackingException extends RuntimeException {
    private static final String PREFIX = "DATATRACKING = ";

    @SuppressWarnings("WeakerAccess")
    public DataTrackingException(String context, Response<Void> response) {
        // The response is appended through its toString, giving "DATATRACKING = Sender: <context>
        // / " followed by the response text.
        super(PREFIX + "Sender: " + context + " / " + response);
    }

    @SuppressWarnings("WeakerAccess")
    public DataTrackingException(String errorMessage) {
        super(errorMessage);
    }

    @SuppressWarnings("WeakerAccess")
    public DataTrackingException(String message, Throwable thr) {
        super(PREFIX + message, thr);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public DataTrackingException(String context, String errorMessage, Throwable thr) {
        // Calls thr.getMessage() here, so thr must not be null.
        super(PREFIX + "Sender: " + context + " / " + errorMessage + " / " + thr.getMessage(), thr);
    }
}
