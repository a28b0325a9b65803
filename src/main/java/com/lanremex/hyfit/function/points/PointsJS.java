/*
 * Passes navigation requests from a web page to native code: sendMsg, exposed to JavaScript,
 * parses a JSON string, reads its url field and hands it to the JsListener's goPage.
 */
package com.lanremex.hyfit.function.points;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ys.module.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsJS {
    private JsListener jsListener;

    public PointsJS() {
    }

    public PointsJS(JsListener jsListener) {
        this.jsListener = jsListener;
    }

    @JavascriptInterface
    public void sendMsg(String bean) {
        LogUtils.e("PointsJS sendMSg: " + bean);
        try {
            JSONObject jsonObject = new JSONObject(bean);
            String url = jsonObject.getString("url");
            // Nothing happens without a listener (the no-arg constructor sets none) or with an
            // empty url. Bad JSON or a missing url key throws JSONException, which is only
            // printed.
            if (jsListener == null || TextUtils.isEmpty(url)) {
                return;
            }
            jsListener.goPage(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface JsListener {
        void goPage(String url);
    }
}
