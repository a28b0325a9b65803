/*
 * Hosts a web game page in a WebView, loading the URL passed in the "value" intent extra, with a
 * loading tip dialog shown while the page loads. The WebViewClient callbacks close that dialog and
 * record failures in h5LoadSuccess. They also arm or cancel a MSG_PROGRESS_TIMEOUT message on a
 * main-looper Handler, which marks the load as failed when it fires. The title bar's right button
 * and tvReload both end in click(), which clears the failure flag, arms a 60-second timeout and
 * reloads the page. On start it also sends a signed games_id request whose reply is only logged.
 * init uses the views found in bindView, so bindView must run before it.
 */
package com.lanremex.hyfit.function.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.brirolor.skin.SkinManager;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;

import java.util.Map;

public class GameActivity extends BaseActivity {
    private TitleBar titleBar;
    private WebView wb_content;
    private RelativeLayout rlFail;
    private TextView tvReload;
    private long pageStartTime;
    private QMUITipDialog qmuiTipDialog;
    public String advert_js;
    private boolean onPageFinished;
    public String games_id;

    /**
     * Sets up the title bar, the loading dialog, WebView settings and callbacks, then starts the
     * load and the games_id request. WebView callbacks run on the UI thread after init returns, so
     * advert_js and games_id are already read by the time onPageFinished needs them.
     */
    @Override
    protected void init() {
        SkinManager.getInstance().getCurSkinType();
        titleBar.setLeftImage(com.brirolor.skin.R.mipmap.icon_back_white_arrow);
        SkinManager.getInstance().getCurSkinType();
        titleBar.setTitleBg(com.brirolor.skin.R.color.color_6F7FF7);
        titleBar.setRightImage(com.brirolor.skin.R.mipmap.icon_contact_sync_dark);
        titleBar.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                LogUtils.d("lastClickTime: " + (System.currentTimeMillis() - lastClickTime) + " " + (sum * 1000));
                // The required gap between refresh clicks grows by one second per accepted click.
                // With sum 0 the first click always passes and sum becomes 1. A second click
                // within 1000 ms is dropped, and a blocked click changes neither sum nor
                // lastClickTime. After the next accepted click, sum is 2 and a 2000 ms gap is
                // needed.
                if (System.currentTimeMillis() - lastClickTime < sum * 1000) {
                    return;
                }
                sum++;
                lastClickTime = System.currentTimeMillis();

                // Goes through the tvReload listener set in bindView, so it reloads exactly as a
                // tap on tvReload does.
                tvReload.performClick();
            }
        });
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        qmuiTipDialog = builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Not cancelable, so the user cannot close the loading dialog with back while the page
        // loads.
        qmuiTipDialog.setCancelable(false);
        qmuiTipDialog.show();

        wb_content.getSettings().setDomStorageEnabled(true);
        wb_content.getSettings().setSaveFormData(true);
        wb_content.getSettings().setAllowContentAccess(true);
        // Local file access is off for this WebView, while JavaScript and DOM storage are on for
        // the game page.
        wb_content.getSettings().setAllowFileAccess(false);
        wb_content.getSettings().setAllowFileAccessFromFileURLs(false);
        wb_content.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wb_content.getSettings().setSupportZoom(true);
        wb_content.getSettings().setJavaScriptEnabled(true);
        wb_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wb_content.setClickable(true);

        wb_content.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Kept so onPageFinished can log how long the load took.
                pageStartTime = System.currentTimeMillis();
                LogUtils.d("onPageStarted: " + System.currentTimeMillis());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.d("onReceivedSslError: " + error.toString());
                // The dialog tells the user why the page is not loaded; closing it cancels the load.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
                    String message;
                    switch (error.getPrimaryError()) {
                        case SslError.SSL_UNTRUSTED:
                            message = "The certificate authority is not trusted.";
                            break;
                        case SslError.SSL_EXPIRED:
                            message = "The certificate has expired.";
                            break;
                        case SslError.SSL_IDMISMATCH:
                            message = "The certificate Hostname mismatch.";
                            break;
                        case SslError.SSL_NOTYETVALID:
                            message = "The certificate is not yet valid.";
                            break;
                        case SslError.SSL_DATE_INVALID:
                            message = "The date of the certificate is invalid";
                            break;
                        default:
                            message = "A generic error occurred";
                            break;
                    }

                    builder.setTitle("SSL Certificate Error");
                    builder.setMessage(message);
                    builder.setNegativeButton("cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
                    final AlertDialog dialog = builder.create();
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            handler.cancel();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.cancel();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog is closed whether the load succeeded or not; h5LoadSuccess keeps any
                // failure recorded earlier.
                qmuiTipDialog.dismiss();
                // Once true, startProgressDlg does nothing, so the dialog cannot be shown again by
                // that path.
                onPageFinished = true;
                LogUtils.d("onPageFinished: " + h5LoadSuccess + " ---- " + (System.currentTimeMillis() - pageStartTime));
                dismissProgressDlg();

                // Drops a pending timeout so it cannot later mark a finished page as failed.
                handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                switchUI();
                // Resets the click throttle, so the next refresh click is accepted at once.
                sum = 0;
                if (TextUtils.isEmpty(advert_js)) {
                    return;
                }
                evaluateJs();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                qmuiTipDialog.dismiss();
                LogUtils.e("onReceivedError: " + error.getErrorCode() + error.getDescription());
                // Errors on sub-resources such as images only close the dialog; only main-page
                // errors count as a failed load.
                if (!request.isForMainFrame()) {
                    return;
                }
                // An ERR_BLOCKED_BY_ORB error returns before h5LoadSuccess is cleared.
                if (!TextUtils.isEmpty(error.getDescription()) && error.getDescription().toString().contains("ERR_BLOCKED_BY_ORB")) {
                    return;
                }
                // After a connection timeout, the timeout message is re-armed for 10 seconds, so
                // the Handler marks the failure and calls switchUI about 10 s later.
                if (!TextUtils.isEmpty(error.getDescription()) && error.getDescription().toString().contains("ERR_CONNECTION_TIMED_OUT")) {
                    handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 10000);

                }
                h5LoadSuccess = false;
            }

            /**
             * 加载失败
             **/
            @Override
            public void onReceivedHttpError(WebView view, final WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // The dialog closes for any HTTP status, but only 500, 502 and 504 of the main
                // page mark the load as failed. 4xx codes leave h5LoadSuccess unchanged.
                qmuiTipDialog.dismiss();
                int code = errorResponse.getStatusCode();
                LogUtils.d("onReceivedHttpError code: " + code);
                if (request.isForMainFrame() && (500 == code || 504 == code || 502 == code)) {
                    h5LoadSuccess = false;

                }
            }

            @Override   //选择怎么处理当前url
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load every navigation in place.
                return false;
            }
        });
        wb_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {   //获取网页标题
                super.onReceivedTitle(view, title);

            }
        });
        // Without a network, switchUI runs up front, but the load below is still attempted.
        if (!SportUtils.isNetWorkConnected(this)) {
            switchUI();

        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(wb_content, true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(wb_content, true);
        wb_content.getSettings().setJavaScriptEnabled(true);
        wb_content.getSettings().setDomStorageEnabled(true);
        wb_content.getSettings().setMediaPlaybackRequiresUserGesture(false);
        MobileAds.registerWebView(wb_content);
        // The "value" extra is the page URL. When it is null or empty, nothing is loaded and the
        // dialog is closed with no timeout armed.
        String value = getIntent().getStringExtra("value");
        if (!TextUtils.isEmpty(value)) {
            wb_content.loadUrl(value);
        } else {
            dismissProgressDlg();
        }
        games_id = getIntent().getStringExtra("games_id");
        advert_js = getIntent().getStringExtra("advert_js");

        // Returns at once when no games_id was passed.
        getGpGameSetOpen();

    }

    private void evaluateJs() {

    }

    public void startProgressDlg() {
        // Does nothing after the page has finished or while rlFail is showing. Otherwise it shows
        // the dialog and allows 60 seconds before the timeout marks a failure.
        if (onPageFinished || rlFail.getVisibility() != View.GONE) {
            return;
        }
        showProgressDlg();
        handler.removeMessages(MSG_PROGRESS_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 60000);

    }

    private void showProgressDlg() {
        // qmuiTipDialog is null until init creates it, so both helpers are safe to call earlier.
        if (qmuiTipDialog != null) {
            qmuiTipDialog.show();
        }
    }

    private void dismissProgressDlg() {
        if (qmuiTipDialog != null) {
            qmuiTipDialog.dismiss();
        }
    }

    private void switchUI() {


    }

    /**
     * Every send of this message is preceded by removeMessages, so at most one timeout is ever
     * pending.
     */
    private final int MSG_PROGRESS_TIMEOUT = 100;
    /**
     * Starts true. Main-frame errors, 500, 502 and 504 responses and the timeout set it to false;
     * only a reload click sets it back to true.
     */
    private boolean h5LoadSuccess = true;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may touch the dialog.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PROGRESS_TIMEOUT) {
                dismissProgressDlg();
                h5LoadSuccess = false;
                switchUI();
            }

        }
    };

    /**
     * Seconds that must pass since lastClickTime before the next refresh click is accepted.
     */
    private int sum = 0;
    private long lastClickTime;

    /**
     * Acts only for tvReload. It re-arms the 60-second timeout before calling reload, so a reload
     * that never finishes still ends in the failure path.
     */
    private void click(View view) {
        if (view.getId() == R.id.tvReload) {
            h5LoadSuccess = true;
            showProgressDlg();
            handler.removeMessages(MSG_PROGRESS_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 60000);
            wb_content.reload();
        }
    }

    /**
     * Asks the server about games_id. The sign is computed over the map after games_id is put in
     * it, so it must be added last. The reply and any error are only logged.
     */
    public void getGpGameSetOpen() {
        if (TextUtils.isEmpty(games_id)) {
            return;
        }
        Map val = Constans.getPubQueryMap();
        val.put("games_id", games_id);
        val.put("sign", SignUtils.getSign(val, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameSetOpen(val),
                value -> Log.e("getGpGameSetOpen", "====" + value),
                throwable -> Log.e("getGpGameSetOpen", "====" + throwable.toString()));

    }

    /**
     * Same request flow as getGpGameSetOpen, but for the advert endpoint.
     */
    public void getGpGameSetAdvert() {
        if (TextUtils.isEmpty(games_id)) {
            return;
        }
        Map val = Constans.getPubQueryMap();
        val.put("games_id", games_id);
        val.put("sign", SignUtils.getSign(val, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameSetAdvert(val),
                value -> Log.e("getGpGameSetOpen", "====" + value),
                throwable -> Log.e("getGpGameSetOpen", "====" + throwable.toString()));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout so the Handler does not run after the activity is gone.
        handler.removeMessages(MSG_PROGRESS_TIMEOUT);
        if (wb_content != null) {
            wb_content.stopLoading();
            wb_content.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when a step back in the WebView history used the key. With no history
        // it finishes the activity and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的是後退鍵
            LogUtils.e("keyCode: " + "KEYCODE_BACK");
            if (wb_content.canGoBack()) {
                wb_content.goBack();// 回到WebView的上一頁
                return true;
            } else {
                finish();// 關閉目前的頁面交給Activity 來做後續處理
            }
        }
        return false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        wb_content = (WebView) findViewById(R.id.wb_content);
        rlFail = (RelativeLayout) findViewById(R.id.rlFail);
        tvReload = (TextView) findViewById(R.id.tvReload);
        // Routes taps on tvReload to click().
        tvReload.setOnClickListener(this::click);
    }
}
