/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.zensavo.mod.content.data.exceptions;

/**
 * A content type string claimed by more than one ContentType.
 */
public class NotUniqueTypeException extends RuntimeException {

    public NotUniqueTypeException(String message) {
        super(message);
    }
}
