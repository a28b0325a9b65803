package com.lanremex.hyfit.network;

import com.ys.module.log.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each backend call: method and URL, then the HTTP status and how long it took.
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        LogUtils.d("http --> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        LogUtils.d("http <-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
