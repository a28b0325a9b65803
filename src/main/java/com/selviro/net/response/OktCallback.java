package com.selviro.net.response;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selviro.net.dto.base.MessageDTO;
import com.selviro.net.log.LogNetUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses the response into the DTO type that the classes name (outside in: DataMessageDTO.class,
 * UserInfoDTO.class is DataMessageDTO<UserInfoDTO>) and, on the main thread, hands a FINSH result
 * to the listener; every result goes to responseInfo unless the listener keeps quiet. A failed
 * call or an unreadable body goes to the listener's netError and counts as FAIL.
 */
public abstract class OktCallback implements Callback {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    protected Context mContext;
    private final RequestListener requestListener;
    private final Type type;

    public OktCallback(Context context, RequestListener requestListener, Class<?>... clazz) {
        mContext = context;
        this.requestListener = requestListener;
        Type t = clazz.length == 0 ? MessageDTO.class : clazz[clazz.length - 1];
        for (int i = clazz.length - 2; i >= 0; i--) {
            t = TypeToken.getParameterized(clazz[i], t).getType();
        }
        type = t;
    }

    public abstract void responseInfo(ReturnCodeType type, MessageDTO result);

    @Override
    public void onFailure(Call call, IOException e) {
        LogNetUtils.e("response::" + e);
        failed();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        LogNetUtils.e("response::" + body);
        final MessageDTO result;
        try {
            result = new Gson().fromJson(body, type);
        } catch (JsonParseException e) {
            LogNetUtils.e("response::" + e);
            failed();
            return;
        }
        if (result == null) {
            failed();
            return;
        }
        final ReturnCodeType code = result.getCode() != null ? result.getCode() : ReturnCodeType.FAIL;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (code == ReturnCodeType.FINSH) {
                    requestListener.onSuccess(result);
                }
                if (requestListener.state) {
                    responseInfo(code, result);
                }
            }
        });
    }

    /**
     * No answer that can be read: the listener's netError, and FAIL for responseInfo.
     */
    private void failed() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                requestListener.netError();
                if (requestListener.state) {
                    responseInfo(ReturnCodeType.FAIL, new MessageDTO());
                }
            }
        });
    }
}
