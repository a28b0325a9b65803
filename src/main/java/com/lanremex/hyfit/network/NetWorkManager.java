package com.lanremex.hyfit.network;

import com.lanremex.hyfit.network.converter.GsonConverterFactory;
import com.lanremex.hyfit.network.response.Response;
import com.lanremex.hyfit.network.response.ResponseTransformer;
import com.lanremex.hyfit.network.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The client of the main backend. MyApp calls getInstance().init() once at start; after that
 * getRequest() gives the Retrofit service and toSubscribe runs a call: on io, with the envelope
 * unwrapped (ResponseTransformer), results and errors (ApiException) delivered on the main thread.
 */
public class NetWorkManager {

    private static NetWorkManager mInstance;
    private static Retrofit retrofit;
    private static volatile Request request;

    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds the client on Urls.HOST (which the "hyfit.server" setting may have repointed).
     */
    public void init() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new LoggingInterceptor());
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        retrofit = new Retrofit.Builder().client(httpClient.build())
                .baseUrl(Urls.HOST)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        request = retrofit.create(Request.class);
    }

    public static Request getRequest() {
        return request;
    }

    public static <T> Disposable toSubscribe(Observable<Response<T>> observable, Consumer<T> consumer, Consumer<Throwable> error) {
        return observable
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(consumer, error);
    }
}
