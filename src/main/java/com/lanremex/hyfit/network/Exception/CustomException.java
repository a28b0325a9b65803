/*
 * Turns any Throwable from a request into an ApiException holding one of the numeric codes
 * declared below plus the original message. Gson, org.json and android.net parse failures map to
 * PARSE_ERROR, connect, unknown-host and timeout failures to NETWORK_ERROR, and everything else to
 * UNKNOWN.
 */
package com.lanremex.hyfit.network.Exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.lanremex.hyfit.network.exception.ApiException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class CustomException {

    //未知错误
    public static final int UNKNOWN = 1000;

    //解析错误(json解析失败等)
    public static final int PARSE_ERROR = 1001;

    //连接错误
    public static final int NETWORK_ERROR = 1002;

    //远程服务器错误
    public static final int HTTP_ERROR = 1003;

    public static ApiException handleException(Throwable e) {

        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            return new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException) {
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else {
            return new ApiException(UNKNOWN, e.getMessage());
        }
    }
}
