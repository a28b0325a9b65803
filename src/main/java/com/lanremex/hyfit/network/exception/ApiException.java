package com.lanremex.hyfit.network.exception;

/**
 * An error of a backend call as the screens see it: the code as a string ("1002" is a network
 * error, see network.Exception.CustomException; other values are the server's codes) and a message
 * to show.
 */
public class ApiException extends Exception {

    private final String code;
    private final String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = String.valueOf(code);
        this.displayMessage = displayMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
