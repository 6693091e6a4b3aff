/*
 * The checked error GSQueryCallback.onQueryFail receives, wrapping the underlying cause.
 */
package com.zensavo.modcore;

/**
 * A query on a module's local data failed.
 */
public class GSQueryException extends Exception {

    public GSQueryException(String message, Throwable cause) {
        super(message, cause);
    }
}
