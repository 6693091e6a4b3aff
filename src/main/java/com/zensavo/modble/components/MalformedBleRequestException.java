/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package com.zensavo.modble.components;

/**
 * Thrown when a request cannot be laid out as a BLE frame.
 */
public class MalformedBleRequestException extends Exception {

    public MalformedBleRequestException(String message) {
        super(message);
    }
}
