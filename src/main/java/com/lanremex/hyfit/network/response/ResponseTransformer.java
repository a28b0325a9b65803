package com.lanremex.hyfit.network.response;

import android.content.Intent;

import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.network.Exception.CustomException;
import com.lanremex.hyfit.network.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps Response<T> into its data. A code other than 200 becomes an ApiException with the
 * server's code and message; 401 (not logged in) also sends the broadcast
 * "com.lanremex.hyfit.no_login" that MainActivity answers by going back to the login screen.
 * Transport and parse errors become ApiException through CustomException ("1002" network error).
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        return upstream -> upstream
                .flatMap((Response<T> response) -> {
                    if (response.getCode() == Response.CODE_SUCCESS) {
                        return Observable.just(response.getData());
                    }
                    if (response.getCode() == Response.CODE_NO_LOGIN) {
                        MyApp.getApplication().sendBroadcast(new Intent("com.lanremex.hyfit.no_login"));
                    }
                    return Observable.<T>error(new ApiException(response.getCode(), response.getMsg()));
                })
                .onErrorResumeNext((Throwable throwable) -> Observable.<T>error(
                        throwable instanceof ApiException ? throwable : CustomException.handleException(throwable)));
    }
}
