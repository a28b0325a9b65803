package com.lanremex.hyfit.network.response;

/**
 * The envelope every backend answer comes in: {"code":200,"msg":"...","data":...}. Code 200 means
 * success and carries data; code 401 means the authcode is unknown or expired (not logged in).
 */
public class Response<T> {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NO_LOGIN = 401;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
