/*
 * Sends HTTP POST requests asynchronously through one shared OkHttp client with long timeouts.
 * Form posts build their body and hand it to post(RequestBody), which prefixes NetConfig.URL_ROOT.
 * File posts prefix URL_IMG_ROOT instead. Both paths give their results to a ResponseInfo
 * callback, which receives the context, the listener and the expected DTO classes. basePost takes
 * the full URL as given, with a caller-supplied Callback.
 */
package com.selviro.net.http;

import android.content.Context;

import com.ys.module.log.LogUtils;
import com.selviro.net.NetConfig;
import com.selviro.net.log.LogNetUtils;
import com.selviro.net.response.RequestListener;
import com.selviro.net.response.ResponseInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * http组
 */
public class HttpUtils {
    /**
     * Handed to every ResponseInfo so that it can show toasts and send broadcasts.
     */
    protected Context mContext;

    public HttpUtils(Context context) {
        mContext = context;
    }


    /**
     * @param url
     * @param body
     * @param requestListener
     * @param clazz           默认返回的dto类
     */
    public void postFile(String url, RequestBody body, RequestListener<?> requestListener,
                         Class<?>... clazz) {
        LogUtils.e(NetConfig.URL_IMG_ROOT + url);
        // Delegates to postFilePro, which prefixes the image root.
        postFilePro(url, body, requestListener, clazz);
    }


    /**
     * @param url url
     * @param bd  FormBody.Builder
     * @param clazz
     */
    public void get(String url, FormBody.Builder bd, RequestListener<?> listener,
                    Class<?>... clazz) {
    }

    /**
     * 文件下载
     *
     * @param url
     * @param bd
     */
    public void requestFile(String url, FormBody.Builder bd, Class clazz, RequestListener<?> listener) {
    }

    /**
     * 简单添加请求参数
     *
     * @param url
     * @param bd
     * @param requestListener
     * @param classes         默认返回的dto类
     */
    public void post(String url, FormBody.Builder bd, RequestListener<?> requestListener,
                     Class<?>... classes) {
        LogUtils.e(NetConfig.URL_ROOT + url);
        // Builds the form body from the collected parameters, then delegates to the RequestBody
        // overload.
        RequestBody body = bd.build();
        post(url, body, requestListener, classes);
    }


    /**
     * @param url
     * @param body
     * @param requestListener
     * @param clazz           默认返回的dto类
     */
    public void post(String url, RequestBody body, RequestListener<?> requestListener,
                     Class<?>... clazz) {
        LogNetUtils.e("response::" + NetConfig.URL_ROOT + url);
        // Plain concatenation: the configured roots have no trailing slash, so the url must supply
        // its own leading separator.
        Request r = new Request.Builder().url(NetConfig.URL_ROOT + url).post(body).build();
        // enqueue runs the call asynchronously, and OkHttp calls ResponseInfo on its own thread
        // when it completes.
        getHttp().newCall(r).enqueue(new ResponseInfo(mContext, requestListener, clazz));
    }

    /**
     * @param url
     * @param body
     * @param requestListener
     * @param clazz           默认返回的dto类
     */
    public void postFilePro(String url, RequestBody body, RequestListener<?> requestListener,
                            Class<?>... clazz) {
        LogNetUtils.e("response::" + NetConfig.URL_IMG_ROOT + url);
        Request r = new Request.Builder().url(NetConfig.URL_IMG_ROOT + url).post(body).build();
        getHttp().newCall(r).enqueue(new ResponseInfo(mContext, requestListener, clazz));
    }

    public void basePost(String url, Callback callback) {
        LogNetUtils.e("response::" + NetConfig.URL_ROOT + url);
        // The url is used unchanged, with no root prefix.
        Request r = new Request.Builder().url(url).build();
        getHttp().newCall(r).enqueue(callback);
    }

    /**
     * Created lazily on first use, then shared by every HttpUtils instance.
     */
    private static OkHttpClient sHttp;

    /**
     * 设置请求超时时间
     *
     * @return
     */
    public static OkHttpClient getHttp() {
        if (sHttp == null) {
            sHttp = new OkHttpClient();
            // The default client only serves as a template; the built copy with the timeouts
            // replaces it.
            OkHttpClient.Builder b = sHttp.newBuilder();
            b.readTimeout(NetConfig.READ_TIMEOUT, TimeUnit.MILLISECONDS);// 设置读取超时时间
            b.writeTimeout(NetConfig.WRITE_TIMEOUT, TimeUnit.MILLISECONDS);// 设置写的超时时间
            b.connectTimeout(NetConfig.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);// 设置连接超时时间
            sHttp = b.build();
        }
        return sHttp;
    }

    /**
     * 参数添加
     *
     * @param bd    Builder
     * @param key   键值
     * @param value 值
     */
    public void addParam(FormBody.Builder bd, String key, Object value) {
        // A null value is still sent, as an empty string. Other values go through String.valueOf,
        // so 5 becomes "5".
        if (value == null) {
            value = "";
        }
        LogUtils.e("参数:" + key + "==>" + value);
        bd.add(key, String.valueOf(value));
    }


}
