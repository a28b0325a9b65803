/*
 * Hosts a WebView that shows a game page, together with a title bar, a loading dialog and a
 * failure layout that replaces the WebView when a load is judged to have failed. On init it
 * registers with EventBus and requests a game list; that list's default entry sets defaultUrl and
 * is cached in SpUtils. The left title button then loads defaultUrl, and getGpGameSetOpen loads a
 * chosen game link. The WebViewClient callbacks, the reload button and the lifecycle methods share
 * the h5LoadSuccess, onPageFinished and retryTimes fields. They post delayed messages to a
 * main-thread Handler, which either ends the loading state through switchUI or reloads the page.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.brirolor.skin.R;
import com.brirolor.skin.SkinManager;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.GpGameBeanV2;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BannerGameFragment extends BaseFragment {


    private String defaultUrl;

    /**
     * onPageFinished calls evaluateJs only when this holds text.
     */
    public String advert_js;

    private TitleBar titleBar;
    public WebView wb_content;
    private RelativeLayout rlFail;
    private TextView tvReload;
    private QMUITipDialog qmuiTipDialog;
    /**
     * Set in onPageStarted and read only to log how long a load took.
     */
    private long pageStartTime;
    private final int MSG_PROGRESS_TIMEOUT = 100;
    private final int MSG_RETRY = 101;
    private final int MSG_RELOAD = 102;
    /**
     * Only ever set to true. Once any page finishes, startProgressDlg no longer shows the dialog.
     */
    private boolean onPageFinished;
    /**
     * Starts true. It becomes false on a main-frame 500, 502 or 504, or on a closed connection
     * with no network, and only the reload path in click sets it back. switchUI reads it to choose
     * between the WebView and rlFail.
     */
    private boolean h5LoadSuccess = true;
    /**
     * Bound to the main looper, so every message runs on the UI thread where the WebView and
     * dialogs may be touched. A timeout ends the loading state. A retry or reload message both
     * increments retryTimes and reloads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PROGRESS_TIMEOUT) {
                dismissProgressDlg();
                switchUI();
            } else if (msg.what == MSG_RETRY) {
                retryTimes++;
                wb_content.reload();
            } else if (msg.what == MSG_RELOAD) {
                retryTimes++;
                wb_content.reload();
            }
        }
    };
    /**
     * Counts reloads. After one main-frame 404 it is 1 when the retry is scheduled and 2 once that
     * retry runs, so a second 404 schedules nothing.
     */
    private int retryTimes = 0;
    /**
     * Compared with the WebView's history index in onPageStarted; the result is only logged.
     */
    private int beforeIndex;
    /**
     * Number of accepted right-button presses. It is also the number of seconds the next press
     * must wait.
     */
    private int sum;
    private long lastClickTime;
    public int gamesId;
    private List<GpGameBeanV2.Entity> games;

    @Override
    protected int setLayoutId() {
        return com.lanremex.hyfit.R.layout.fragment_banner_game;
    }

    @Override
    protected void bindView() {

        titleBar = mView.findViewById(com.lanremex.hyfit.R.id.tb_title);
        wb_content = mView.findViewById(com.lanremex.hyfit.R.id.wb_content);
        rlFail = mView.findViewById(com.lanremex.hyfit.R.id.rlFail);
        tvReload = mView.findViewById(com.lanremex.hyfit.R.id.tvReload);

        tvReload.setOnClickListener(this::click);
    }

    @Override
    protected void init() {
        // Registration lets onEvent receive String events. onDestroy unregisters.
        EventBus.getDefault().register(this);
        SkinManager.getInstance().getCurSkinType();
        titleBar.setLeftImage(R.mipmap.icon_back_white_arrow);
        SkinManager.getInstance().getCurSkinType();
        titleBar.setTitleBg(R.color.color_6F7FF7);
        titleBar.setRightImage(R.mipmap.icon_contact_sync_dark);
        // Throttle with a growing gap. The first press passes because sum is 0, which leaves sum
        // at 1. The next press needs 1000 ms, then 2000 ms, so a press 1.5 s after the second
        // accepted one is dropped.
        titleBar.setRightCallback(view -> {

            LogUtils.d("lastClickTime: " + (System.currentTimeMillis() - lastClickTime) + " " + sum * 1000);
            if (System.currentTimeMillis() - lastClickTime < sum * 1000) {
                return;
            }

            sum++;
            lastClickTime = System.currentTimeMillis();
            // Goes through click, so this button goes back in history when it can and only
            // otherwise reloads.
            tvReload.performClick();

        });
        titleBar.setCallback(view -> {
            // A String post also reaches this fragment's own onEvent, which ignores any message
            // other than mobileads_init.
            EventBus.getDefault().post("HomeFragment");
            //webView跳转URL
            wbViewloadUrl();
            gameLink = "";
        });

        qmuiTipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Not cancelable, so only dismissProgressDlg hides it.
        qmuiTipDialog.setCancelable(false);

        // The request is asynchronous. The next line therefore gives defaultUrl the cached value
        // first, and a successful response replaces it later.
        getGpGameConfigV2();
        defaultUrl = (String) SpUtils.getData("key_tab_game_url", "");
        initWebView();


    }


    public void setBeforeIndex(int index) {
        this.beforeIndex = index;
    }

    private void initWebView() {
        wb_content.getSettings().setDomStorageEnabled(true);
        wb_content.getSettings().setSaveFormData(true);
        wb_content.getSettings().setAllowContentAccess(true);
        wb_content.getSettings().setAllowFileAccess(true);
        wb_content.getSettings().setAllowFileAccessFromFileURLs(false);
        wb_content.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wb_content.getSettings().setSupportZoom(true);

        wb_content.getSettings().setJavaScriptEnabled(true);
        wb_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        wb_content.setClickable(true);
        wb_content.setBackgroundColor(getResources().getColor(com.ys.module.R.color.black));

        wb_content.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDlg();
                pageStartTime = System.currentTimeMillis();
                LogUtils.d("onPageStarted: " + System.currentTimeMillis());
                // copyBackForwardList returns a snapshot, so reading the current index does not
                // touch the live history.
                WebBackForwardList webBackForwardList = view.copyBackForwardList();
                int currentIndex = webBackForwardList.getCurrentIndex();
                if (currentIndex < beforeIndex) {
                    LogUtils.e("keyCode: KEYCODE_BACK Main success " + currentIndex + " " + beforeIndex);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("shouldOverrideUrlLoading: " + System.currentTimeMillis());
                dismissProgressDlg();
                // Returning false lets the WebView load the URL itself.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.d("onReceivedSslError: " + error.toString());
                dismissProgressDlg();
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    String message = "A generic error occurred";
                    switch (error.getPrimaryError()) {
                        case SslError.SSL_DATE_INVALID:
                            message = "The date of the certificate is invalid";
                            break;
                        case SslError.SSL_EXPIRED:
                            message = "The certificate has expired.";
                            break;
                        case SslError.SSL_IDMISMATCH:
                            message = "The certificate Hostname mismatch.";
                            break;
                        case SslError.SSL_INVALID:
                            message = "A generic error occurred";
                            break;
                        case SslError.SSL_UNTRUSTED:
                            message = "The certificate authority is not trusted.";
                            break;
                        case SslError.SSL_NOTYETVALID:
                            message = "The certificate is not yet valid.";
                            break;
                        default:
                            break;
                    }
                    builder.setTitle("SSL Certificate Error");
                    builder.setMessage(message);
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    // Dismissing with back or a tap outside also cancels the load, so every way of
                    // closing the dialog ends it.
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
                dismissProgressDlg();
                // A page that finishes within 5 s of a scheduled 404 retry cancels that retry.
                handler.removeMessages(MSG_RETRY);
                onPageFinished = true;
                LogUtils.d("onPageFinished: " + h5LoadSuccess + " ---- " + (System.currentTimeMillis() - pageStartTime));
                dismissProgressDlg();
                handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                // Applies whatever HTTP errors decided during this load, e.g. a main-frame 502
                // makes rlFail visible here.
                switchUI();
                if (TextUtils.isEmpty(advert_js)) {
                    return;
                }

                evaluateJs();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload can fire for subresources as well as the main frame, and it does
                // not check which.
                super.onReceivedError(view, request, error);
                dismissProgressDlg();
                LogUtils.e("onReceivedError: " + error.getErrorCode() + " " + error.getDescription());
                // ERR_BLOCKED_BY_ORB returns before the other checks, leaving any scheduled
                // timeout unchanged.
                if (!TextUtils.isEmpty(error.getDescription()) && error.getDescription().toString().contains("ERR_BLOCKED_BY_ORB")) {
                    return;
                }

                if (!TextUtils.isEmpty(error.getDescription()) && error.getDescription().toString().contains("ERR_CONNECTION_TIMED_OUT")) {
                    handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                    // Moves the loading deadline to 10 s from now instead of the 60 s set by click
                    // or startProgressDlg.
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 10000);
                }

                if (!TextUtils.isEmpty(error.getDescription()) && error.getDescription().toString().contains("ERR_CONNECTION_CLOSED")) {
                    // With no activity to check the network against, no timeout is scheduled.
                    if (mActivity == null) {
                        return;
                    }
                    if (!SportUtils.isNetWorkConnected(mActivity)) {
                        LogUtils.d("isNetWorkConnected: false");
                        h5LoadSuccess = false;
                    }
                    handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                    // When the timeout fires, switchUI shows rlFail if the line above cleared
                    // h5LoadSuccess.
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 10000);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only main-frame responses affect the failure state or retries.
                if (!request.isForMainFrame()) {
                    return;
                }
                dismissProgressDlg();
                int code = errorResponse.getStatusCode();
                LogUtils.d("onReceivedHttpError code: " + code);
                if ((500 == code) || (504 == code) || (502 == code)) {
                    h5LoadSuccess = false;
                    LogUtils.d("h5LoadSuccess: " + h5LoadSuccess);
                }
                // Allows one automatic retry per reload, scheduled 5 s later. Removing first keeps
                // at most one retry pending.
                if (404 == code && retryTimes < 1) {
                    handler.removeMessages(MSG_RETRY);
                    handler.sendEmptyMessageDelayed(MSG_RETRY, 5000);
                    retryTimes++;
                }
            }

        });

        wb_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                dismissProgressDlg();
            }
        });

        // Only logs; setup continues without a network.
        if (!SportUtils.isNetWorkConnected(getContext())) {
            LogUtils.d("isNetWorkConnected: false");
        }

        CookieManager.getInstance().setAcceptThirdPartyCookies(wb_content, true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(wb_content, true);
        wb_content.getSettings().setJavaScriptEnabled(true);
        wb_content.getSettings().setDomStorageEnabled(true);
        wb_content.getSettings().setMediaPlaybackRequiresUserGesture(false);
        wb_content.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式

        wb_content.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
        wb_content.getSettings().setDatabaseEnabled(true);   //开启 database storage API 功能

        // A directory under the app cache dir holds the WebView database.
        String cacheDirPath = wb_content.getContext().getCacheDir().getAbsolutePath() + "/webview_cache";
        wb_content.getSettings().setDatabasePath(cacheDirPath); //设置数据库存储目录

        //https与http混合
        wb_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

    }

    private void getGpGameConfigV2() {
        // The sign is computed over the map before it is added, so the sign does not cover itself.
        Map<String, String> pubQueryMap = Constans.getPubQueryMap();
        String sign = SignUtils.getSign(pubQueryMap, true);
        pubQueryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameConfigV2(pubQueryMap), response -> {
            games = response.getGames();
            // A null or empty list leaves defaultUrl at its cached value.
            if (games == null || games.isEmpty()) {
                return;
            }
            LogUtils.d("Games: " + JsonUtils.toJson(games));
            GpGameBeanV2.Entity bean = null;

            // the entry with sort 2 is the tab's default game
            for (GpGameBeanV2.Entity games : games) {
                if (games.getSort() == 2) {
                    bean = games;
                    break;
                }
            }

            // Nothing is loaded here. The URL becomes defaultUrl for the left title button and is
            // saved for the next start and for the failure path below.
            if (wb_content != null && bean != null) {
                LogUtils.d("loadUrl: " + bean.getUrl());
                defaultUrl = bean.getUrl();
                gamesId = bean.getGames_id();
                SpUtils.saveData("key_tab_game_url", bean.getUrl());
            }

        }, throwable -> {

            LogUtils.e("getGpGameConfigV2: " + throwable.toString());
            // On failure the cached URL is loaded immediately, if one exists.
            String url = (String) SpUtils.getData("key_tab_game_url", "");
            if (!TextUtils.isEmpty(url) && wb_content != null) {
                LogUtils.d("saveUrl loadUrl: " + url);
                wb_content.loadUrl(url);
            }

        });
    }


    /**
     * The two views are always toggled together, so exactly one is visible.
     */
    private void switchUI() {
        if (h5LoadSuccess) {
            rlFail.setVisibility(View.GONE);
            wb_content.setVisibility(View.VISIBLE);
        } else {
            wb_content.setVisibility(View.GONE);
            rlFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading dialog with a 60 s deadline. It does this only before any page has
     * finished and while the failure layout is hidden.
     */
    public void startProgressDlg() {
        if (!onPageFinished && rlFail.getVisibility() == View.GONE) {
            showProgressDlg();
            handler.removeMessages(MSG_PROGRESS_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 60000);
        }

    }

    private void showProgressDlg() {
        if (qmuiTipDialog != null) {
            try {
                // Exceptions from show and dismiss are printed and ignored, so callbacks that
                // arrive at any point never crash on the dialog.
                qmuiTipDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissProgressDlg() {
        if (qmuiTipDialog != null) {
            try {
                qmuiTipDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void click(View view) {
        if (view.getId() == com.lanremex.hyfit.R.id.tvReload) {
            // When there is history, going back is used instead of a reload, and the failure flag
            // and retry count stay as they were.
            if (wb_content.canGoBack()) {
                wb_content.goBack();
            } else {
                // Clears the failure state before reloading, so the next onPageFinished shows the
                // WebView unless a new error marks failure again.
                h5LoadSuccess = true;
                showProgressDlg();
                handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 60000);
                wb_content.reload();
                // Resets the count, so a 404 on this reload can trigger one automatic retry again.
                retryTimes = 0;
            }

        }
    }

    private void evaluateJs() {
    }


    public void getGpGameSetOpen(String gameLink, int gamesId, String key) {
        // An empty key makes the whole call a no-op: no dialog, no load and no report.
        if (TextUtils.isEmpty(key)){
            return;
        }
        showProgressDlg();
        this.gameLink = gameLink;
        this.gamesId = gamesId;

        if (!TextUtils.isEmpty(gameLink)) {
            wb_content.loadUrl(gameLink);
            Log.i("", "gameLink=" + gameLink);
        }

        // The click is reported even when gameLink is empty and nothing is loaded.
        RequestUtils.gameReport(gamesId, key, "click");

    }
    public void wbViewloadUrl(){
        // Loads the cached URL until the config response replaces defaultUrl.
        wb_content.loadUrl(defaultUrl);
    }

    /**
     * Set by getGpGameSetOpen and cleared by the left title button and onDestroy.
     */
    private String gameLink;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping all pending messages keeps a timeout, retry or hourly reload from reaching the
        // destroyed WebView.
        handler.removeCallbacksAndMessages(null);
        if (wb_content != null) wb_content.destroy();
        gameLink="";
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String msg) {
        // Registers the WebView with MobileAds once another component posts mobileads_init.
        if ("mobileads_init".equals(msg)) {
            MobileAds.registerWebView(this.wb_content);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels the reload that onPause scheduled, so returning within the hour keeps the page
        // as it was.
        handler.removeMessages(MSG_RELOAD);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After 3,600,000 ms, one hour, in the paused state, the page is reloaded once.
        handler.sendEmptyMessageDelayed(MSG_RELOAD, 60 * 60 * 1000);
    }




}
