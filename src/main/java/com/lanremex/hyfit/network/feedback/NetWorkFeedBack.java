/*
 * Builds the Retrofit client for the feedback service and paces subscriptions to it. init() must
 * run before getRequest(), since getRequest creates the FBRequest proxy from the static retrofit
 * field and caches it. toSubscribe then delays each subscription so that starts are at least a
 * second apart, unwraps Response through ResponseTransformer and applies the shared schedulers.
 */
package com.lanremex.hyfit.network.feedback;

import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.network.LoggingInterceptor;
import com.lanremex.hyfit.network.converter.GsonConverterFactory;
import com.lanremex.hyfit.network.response.Response;
import com.lanremex.hyfit.network.response.ResponseTransformer;
import com.lanremex.hyfit.network.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class NetWorkFeedBack {
    //相邻请求之间至少间隔1秒
    private static long lastRequestTime = 0;
    private static NetWorkFeedBack mInstance = null;
    private static Retrofit retrofit;
    private static volatile FBRequest request = null;

    public static NetWorkFeedBack getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkFeedBack.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkFeedBack();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        /**
         * 限制所有请求并发访问为1
         */
        Dispatcher dispatcher = new Dispatcher();
        // Only one request runs at a time; further calls wait in the dispatcher queue until it
        // finishes.
        dispatcher.setMaxRequests(1);
        httpClient.dispatcher(dispatcher);
        // Restricting the client to HTTP/1.1 means HTTP/2 is never negotiated with the server.
        httpClient.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        httpClient.addInterceptor(new LoggingInterceptor());
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        //builder是建造者模式
        retrofit = new Retrofit.Builder().client(httpClient.build()).
                baseUrl(
                        MyApp.getApplication().isDebug() ? FBUrls.FEED_BACK_TEST : FBUrls.FEED_BACK
                ).
                addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                addConverterFactory(GsonConverterFactory.create()).
                build();

    }

    /**
     * Once created, the proxy is reused, so calling init again later changes retrofit but not an
     * already cached request.
     */
    public static FBRequest getRequest() {
        if (request == null) {
            synchronized (FBRequest.class) {
                request = retrofit.create(FBRequest.class);
            }
        }
        return request;
    }


    public static <T> Disposable toSubscribe(Observable<Response<T>> observable, Consumer<T> consumer
            , Consumer error) {
        // Example: last start recorded at 1000 ms and now 1400 ms gives an interval of 400 and a
        // delay of 600, and the next start is recorded as 2000. When calls arrive close together
        // the recorded time lies ahead, so the interval goes negative and the delay grows:
        // recorded 2000 and now 1500 gives a delay of 1500 and a new mark at 3000.
        long delayTime = 0;
        if (lastRequestTime != 0) {
            long interval = System.currentTimeMillis() - lastRequestTime;
            delayTime = interval < 1000 ? 1000 - interval : 0;
        }
        lastRequestTime = System.currentTimeMillis() + delayTime;
        return observable
                .delaySubscription(delayTime, TimeUnit.MILLISECONDS)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(consumer, error);

    }
}
