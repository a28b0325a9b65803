package com.brirolor.blelib.exception;

/**
 * A connection that could not be made or kept, with the reason as its message.
 */
public class OtherException extends Exception {

    public OtherException(String message) {
        super(message);
    }
}
