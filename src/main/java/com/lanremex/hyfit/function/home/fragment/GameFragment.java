/*
 * Shows a game web page in a WebView tab. init sets up the WebView, asks the server for the game
 * config, and loads the chosen game's URL; if the request fails, it loads the last URL cached in
 * shared preferences instead. WebViewClient callbacks set the h5LoadSuccess flag and post delayed
 * messages to a main-looper Handler. When the timeout message arrives, the loading dialog closes
 * and switchUI shows either the WebView or the failure layout, based on that flag. init relies on
 * the views that bindView finds. onDestroy clears pending messages, destroys the WebView and
 * undoes the EventBus registration made in init.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.GpGameBeanV2;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.utils.PhoneDeviceUtil;
import com.lanremex.hyfit.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GameFragment extends BaseFragment {

    public WebView wb_content;
    private QMUITipDialog qmuiTipDialog;
    /**
     * Handler message codes: MSG_PROGRESS_TIMEOUT ends the loading state and redraws the UI from
     * h5LoadSuccess, and MSG_RETRY reloads the page once.
     */
    private final int MSG_PROGRESS_TIMEOUT = 100;
    private final int MSG_RETRY = 101;
    /**
     * Set true in onPageFinished; startProgressDlg shows the dialog only while this is still
     * false.
     */
    private boolean onPageFinished;
    /**
     * Starts true. It turns false on a main-frame 500/502/504, or on a closed connection while the
     * network is down, and the reload button sets it back to true; switchUI reads it to choose
     * which view to show.
     */
    private boolean h5LoadSuccess=true;
    /**
     * Start time of the current load, set in onPageStarted and used only to log the elapsed
     * milliseconds in onPageFinished.
     */
    private long aLong;
    private RelativeLayout rlFail;
    private TextView tvReload;
    /**
     * Id of the selected game, taken from the config response; it stays 0 until a game is chosen,
     * and getGpGameSetOpen skips its report while it is 0.
     */
    public int games_id;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_game2;
    }

    /**
     * Read from the cached key_tab_game_url2 at the end of init; wbViewloadUrl loads it, and it is
     * null until init has run.
     */
    private String defaultUrl;

    /**
     * Bound to the main looper so the delayed messages touch the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PROGRESS_TIMEOUT) {
                dismissProgressDlg();
                switchUI();
            } else if (msg.what == MSG_RETRY) {
                retryTimes++;
                wb_content.reload();
            }
        }
    };

    public void wbViewloadUrl() {
        wb_content.loadUrl(defaultUrl);
    }
    
    public String contentIds;
    private int retryTimes=0;
    public String advert_js;
    private List<GpGameBeanV2.Entity> games;
    
    
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        // Loading spinner dialog; it is cancelable, so the user can dismiss it before the page or
        // the timeout does.
        qmuiTipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        qmuiTipDialog.setCancelable(true);

        wb_content.getSettings().setDomStorageEnabled(true);
        //支持保存数据
        wb_content.getSettings().setSaveFormData(true);
        //支持通过content:// URL访问内容提供者
        wb_content.getSettings().setAllowContentAccess(true);
        //支持访问本地文件
        wb_content.getSettings().setAllowFileAccess(true);
        //设置是否允许通过file url加载的Javascript读取本地文件，默认值false
        wb_content.getSettings().setAllowFileAccessFromFileURLs(false);
        // File URLs get no cross-origin or file-to-file read access, even though file access in
        // general is enabled above.
        wb_content.getSettings().setAllowUniversalAccessFromFileURLs(false);
        //支持缩放
        wb_content.getSettings().setSupportZoom(true);
        //设置js能够执行
        wb_content.getSettings().setJavaScriptEnabled(true);
        //允许JavaScript自动打开窗口
        wb_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //webview是否响应点击事件，默认可以
        wb_content.setClickable(true);

        // Every callback below runs for this WebView only and shares the fragment fields with the
        // handler.
        wb_content.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                aLong = System.currentTimeMillis();
                LogUtils.d("onPageStarted: "+System.currentTimeMillis());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Uri.parse(url).getScheme().equals("market")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        Activity host = (Activity) view.getContext();
                        host.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        Uri uri = Uri.parse(url);
                        view.loadUrl("http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
                        return true;
                    }
                }

                // Otherwise allow the OS to handle it
                if (url.startsWith("intent://")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // Adding the browsable category and clearing the component and selector
                        // means only apps that accept browsable links can be launched, not a named
                        // component.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // Returning false lets the WebView handle a URL that could not be parsed
                        // or launched.
                        return false;
                    }
                }

                // Every other URL is loaded in this same WebView, and the method returns true
                // because the load has already been started.
                view.loadUrl(url);
                return true;
            }

            // The handler parameter here is the SslErrorHandler and hides the fragment's Handler
            // field. The dialog offers only cancel; cancelling it, or dismissing it with back,
            // calls handler.cancel() and stops the load. If the dialog cannot be built, the load
            // is cancelled at once.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                LogUtils.d("onReceivedSslError: "+error.toString());
                try {
                    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                    int primaryError = error.getPrimaryError();
                    String message = "A generic error occurred";
                    // Maps the primary SslError code to a readable message; codes not listed keep
                    // the generic text.
                    switch(primaryError) {
                        case SslError.SSL_DATE_INVALID:
                            message = "The date of the certificate is invalid";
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
                        case SslError.SSL_UNTRUSTED:
                            message = "The certificate authority is not trusted.";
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
                    final android.app.AlertDialog dialog = builder.create();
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
                // The page finished, so any 404 retry still pending is dropped.
                handler.removeMessages(MSG_RETRY);
                onPageFinished = true;

                LogUtils.d("onPageFinished: "+h5LoadSuccess+" ---- "+(System.currentTimeMillis() - aLong));
                dismissProgressDlg();
                // Removing the pending timeout stops it from firing later and redrawing the UI a
                // second time.
                handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                switchUI();

                // The evaluateJs step runs only when advert_js has been set.
                if (TextUtils.isEmpty(advert_js)) return;
                evaluateJs();

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.e("onReceivedError: "+error.getErrorCode() +" "+ error.getDescription());
                // Errors whose description contains ERR_BLOCKED_BY_ORB are ignored. Each check
                // below is a substring match on the error description, which must be non-empty.
                if (!TextUtils.isEmpty(error.getDescription())) if (error.getDescription().toString().contains("ERR_BLOCKED_BY_ORB")) return;

                // A timed-out connection restarts the timeout at 10 s, so the dialog closes sooner
                // than after the usual 60 s and switchUI runs with the current flag.
                if (!TextUtils.isEmpty(error.getDescription())) if (error.getDescription().toString().contains("ERR_CONNECTION_TIMED_OUT")) {
                    handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 10_000);

                }
                // A closed connection is marked as a failure only when the network is down, so the
                // 10 s timeout then shows the failure layout. With no activity attached, nothing
                // is scheduled.
                if (!TextUtils.isEmpty(error.getDescription())) if (error.getDescription().toString().contains("ERR_CONNECTION_CLOSED")) {
                    if (mActivity==null) return;
                    if(!SportUtils.isNetWorkConnected(mActivity)){ //网络断开
                        LogUtils.d("isNetWorkConnected: false");
                        h5LoadSuccess=false;
                    }
                    handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 10_000);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int code = errorResponse.getStatusCode();
                LogUtils.d("onReceivedHttpError code: " + code);
                // Sub-resource errors are ignored, and only main-frame responses count; a null
                // request is treated as main frame.
                if (request != null && !request.isForMainFrame()) return;
                // The failure is shown only later, when onPageFinished or the timeout calls
                // switchUI.
                if (500 == code || 504 == code || 502 == code) {    //服务器错误
                    h5LoadSuccess=false;
                    LogUtils.d("h5LoadSuccess: "+h5LoadSuccess);
                }
                if (404 == code) {
                    // Schedules at most one retry, 5 s later. Example: retryTimes 0 → a retry is
                    // queued and the count becomes 1, so later 404s queue nothing until the reload
                    // button resets it to 0.
                    if (retryTimes<1) {
                        handler.removeMessages(MSG_RETRY);
                        handler.sendEmptyMessageDelayed(MSG_RETRY,5000);
                        retryTimes++;
                    }
                }
            }

        });

        wb_content.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // The network state is only logged here and does not change the flow.
        if (!SportUtils.isNetWorkConnected(getContext())){ //网络断开
            LogUtils.d("isNetWorkConnected: false");
        }

        //支持第三方cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(wb_content, true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(wb_content, true);

        wb_content.getSettings().setJavaScriptEnabled(true);
        wb_content.getSettings().setDomStorageEnabled(true);
        wb_content.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // The config request runs asynchronously. defaultUrl is read right away from the cache, so
        // it holds the URL saved by an earlier successful response, or "" if none was saved.
        getGpGameConfigV2();
        defaultUrl = (String) SpUtils.getData("key_tab_game_url2", "");

    }

    /**
     * Builds the common query plus brand, model, country and language. The sign is worked out over
     * the entries already in the map, so it must be added last.
     */
    private void getGpGameConfigV2() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("brand", Build.BRAND);
        queryMap.put("mode", Build.MODEL);
        queryMap.put("country_code", getResources().getConfiguration().locale.getCountry());
        queryMap.put("language", PhoneDeviceUtil.getSystemLanguage());
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameConfigV2(queryMap),
                bean -> {
                    games = bean.getGames();
                    // An empty or missing game list saves "off" and hides the game tab.
                    if (games==null || games.isEmpty()) { 
                        SpUtils.saveData("key_tab_game_thumb", "off");
                        ((MainActivity)mActivity).setTabGameVisible(false);
                        return;
                    }
                    LogUtils.d("Games: "+JsonUtils.toJson(games));
                    
                    // Picks the first game with sort 1, or else the first entry. Example: sorts
                    // [3, 1, 2] → the second game.
                    GpGameBeanV2.Entity game1 = games.get(0);
                    for (GpGameBeanV2.Entity game : games) {
                        if (game.getSort() == 1) {
                            game1 = game;
                            break;
                        }
                    }
                    
                    if (game1 == null) {
                        SpUtils.saveData("key_tab_game_thumb", "off");
                        ((MainActivity)mActivity).setTabGameVisible(false);
                        return;
                    }
                    
                    games_id = game1.getGames_id();
                    
                    // Only a visible value of exactly "off" hides the tab. Any other value, null
                    // included, shows the tab, loads the game URL and caches it for later starts
                    // and for the failure fallback.
                    if (TextUtils.equals("off",game1.getVisible())){
                        SpUtils.saveData("key_tab_game_thumb", "off");
                        ((MainActivity)mActivity).setTabGameVisible(false);
                    }else { //on
                        SpUtils.saveData("key_tab_game_thumb", "on");
                        ((MainActivity)mActivity).setTabGameVisible(true);
                        if (wb_content!=null) {
                            LogUtils.d("loadUrl: "+game1.getUrl());
                            wb_content.loadUrl(game1.getUrl());
                            SpUtils.saveData("key_tab_game_url2", game1.getUrl());
                        } 
                    }

                    for (GpGameBeanV2.Entity game : games) {
                        if (game.getSort() == 2) {
                            break;
                        }
                    }
                    
                },
                throwable -> {
                    // On failure, the URL cached by the last successful response is loaded, as
                    // long as it is non-empty and the WebView exists.
                    LogUtils.e("getGpGameConfigV2: "+throwable.toString());
                    
                    String url = (String) SpUtils.getData("key_tab_game_url2", "");
                    if (!TextUtils.isEmpty(url) && wb_content != null){
                        LogUtils.d("saveUrl loadUrl: "+url);
                    wb_content.loadUrl(url);
                    }
                });

    }

    private void evaluateJs(){
    }
    

    /**
     * Exactly one of the WebView and the failure layout is visible after this runs.
     */
    private void switchUI(){
        if (h5LoadSuccess) {
            rlFail.setVisibility(View.GONE);
            wb_content.setVisibility(View.VISIBLE);
        }else {
            wb_content.setVisibility(View.GONE);
            rlFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the spinner only while the first page has not finished and the failure layout is
     * hidden. The 60 s timeout makes sure the spinner closes even if no callback arrives.
     */
    public void startProgressDlg() {
        if (!onPageFinished)   {
            if (rlFail.getVisibility()==View.GONE){
                showProgressDlg();
                handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 60_000);
            }
        } 
    }

    private void showProgressDlg() {
        if (qmuiTipDialog != null)
            qmuiTipDialog.show();
    }

    private void dismissProgressDlg() {
        if (qmuiTipDialog != null)
            qmuiTipDialog.dismiss();
    }
    
    /**
     * The reload button clears the failure flag, shows the spinner with a fresh 60 s timeout,
     * reloads, and resets retryTimes so a new 404 may retry once more.
     */
    private void click(View v) {
        switch (v.getId()) {
            case R.id.tvReload:
                h5LoadSuccess=true;
                showProgressDlg();
                handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 60_000);
                wb_content.reload();
                retryTimes=0;
                break;
        }
       
    }


    /**
     * Sends a "click" report for the selected game.
     */
    public void getGpGameSetOpen() {
        if (games_id == 0) return;
        
        RequestUtils.gameReport(games_id, "", "click");
        
    }

    public void getGpGameSetAdvert() {
        if (TextUtils.isEmpty(games_id+"")) return;
        // Signed request with the games_id; the reply and any error are only logged.
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("games_id", games_id+"");
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameSetAdvert(queryMap),
                s -> {
                    Log.e("getGpGameSetOpen","===="+s);
                },
                throwable -> Log.e("getGpGameSetOpen","===="+throwable.toString()));

    }
    
    
    /**
     * Pending messages are removed first, so no delayed timeout or retry can reach the destroyed
     * WebView; the unregister call matches the register in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (wb_content != null) wb_content.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindView() {
        wb_content = mView.findViewById(R.id.wb_content);
        rlFail = mView.findViewById(R.id.rlFail);
        tvReload = mView.findViewById(R.id.tvReload);
        tvReload.setOnClickListener(this::click);
        
    }

    /**
     * Receives String events posted on EventBus. Only "mobileads_init" has an effect: it registers
     * wb_content with MobileAds, and every other string is ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals("mobileads_init",event)) MobileAds.registerWebView(wb_content);

    }
}
