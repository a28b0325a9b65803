/*
 * Shows a web game page in a WebView whose address comes from a signed server config request.
 * getGpGameConfigV2 sorts the returned games, loads one, caches its URL in shared preferences and
 * falls back to that cached URL when the request fails. WebViewClient callbacks clear
 * h5LoadSuccess on main-frame failures, and switchUI then shows either the page or the failure
 * layout. A loading dialog is tied to a main-looper Handler whose timeout message dismisses it and
 * refreshes that choice. Reloads go through the tvReload click, which the title bar's right button
 * triggers with a growing delay between allowed presses.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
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
import com.brirolor.skin.R;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.base.fragment.BaseFragment;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.GpGameBeanV2;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.JsonUtils;
import com.lanremex.hyfit.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GameTwoFragment extends BaseFragment {

    private TitleBar titleBar;
    /**
     * Time of the last reload that the title bar's right button allowed; used together with sum.
     */
    private long lastClickTime;
    public WebView wb_content;
    private View mTvReload;
    private QMUITipDialog qmuiTipDialog;
    private RelativeLayout rlFail;
    private TextView tvReload;
    /**
     * Set once any page finishes; while true, startProgressDlg shows nothing.
     */
    private boolean onPageFinished;
    /**
     * Count of reloads allowed from the title bar; the required gap before the next one is sum
     * seconds.
     */
    private int sum;

    @Override
    protected int setLayoutId() {
        return com.lanremex.hyfit.R.layout.activity_game;
    }

    private final int MSG_PROGRESS_TIMEOUT = 100;
    private final int MSG_RETRY = 101;

    /**
     * Start time of the current page load, used only to log how long the load took.
     */
    private long aLong;
    /**
     * Starts true and is set back to true by each reload; main-frame errors set it false, and
     * switchUI reads it to pick the visible view.
     */
    private boolean h5LoadSuccess = true;
    /**
     * Runs on the main looper, so the timeout handling may touch views; callers cancel a pending
     * timeout before posting a new one so only one is ever queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The timeout gives up waiting: it hides the dialog and shows the web view or the
                // failure layout, depending on h5LoadSuccess.
                case MSG_PROGRESS_TIMEOUT: {
                    dismissProgressDlg();
                    switchUI();
                    break;
                }
                case MSG_RETRY:
                    retryTimes++;

                    break;
            }

        }
    };

    private int retryTimes = 0;

    @Override
    protected void bindView() {
        titleBar = mView.findViewById(com.lanremex.hyfit.R.id.tb_title);
        wb_content = mView.findViewById(com.lanremex.hyfit.R.id.wb_content);
        rlFail = mView.findViewById(com.lanremex.hyfit.R.id.rlFail);
        tvReload = mView.findViewById(com.lanremex.hyfit.R.id.tvReload);
        // Looks up the same view as tvReload, so clicks and performClick on either reference reach
        // click().
        mTvReload = mView.findViewById(com.lanremex.hyfit.R.id.tvReload);
        mTvReload.setOnClickListener((view) -> {
            click(view);
        });
    }

    @Override
    protected void init() {
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_back_white_arrow : R.mipmap.icon_back_white_arrow);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_6F7FF7 : R.color.color_6F7FF7);
        titleBar.setRightImage(R.mipmap.icon_contact_sync_dark);
        titleBar.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View view) {
                // Back handling is left to whoever subscribes to this string event on the default
                // EventBus.
                EventBus.getDefault().post("twoFragment_back");
            }
        });
        titleBar.setRightCallback((view) -> {
            // Each reload makes the next one wait one second longer
            LogUtils.d("lastClickTime: "+(System.currentTimeMillis()-lastClickTime)+" "+sum*1000);
            // sum starts at 0, so the first press always passes; after it, the next press needs
            // 1000 ms, then 2000 ms, and so on, because sum grows with every accepted press.
            if (System.currentTimeMillis()-lastClickTime<sum*1000) {
                return;
            }
            sum++;
            lastClickTime = System.currentTimeMillis();
            // Reuses the reload button's handler, so both entry points reset the flag, show the
            // dialog and arm the timeout in the same way.
            tvReload.performClick();
        });
        qmuiTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // The loading dialog cannot be dismissed by the user; only page finish or the timeout
        // message hides it.
        qmuiTipDialog.setCancelable(false);

        wb_content.getSettings().setDomStorageEnabled(true);
        wb_content.getSettings().setSaveFormData(true);
        wb_content.getSettings().setAllowContentAccess(true);
        wb_content.getSettings().setAllowFileAccess(true);
        // File access is allowed, but file URLs may not read other files or other origins.
        wb_content.getSettings().setAllowFileAccessFromFileURLs(false);
        wb_content.getSettings().setAllowUniversalAccessFromFileURLs(false);

        wb_content.getSettings().setSupportZoom(true);
        wb_content.getSettings().setJavaScriptEnabled(true);

        wb_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wb_content.setClickable(true);

        wb_content.setWebViewClient(new WebViewClient() {
            //设置加载前的函数
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                aLong = System.currentTimeMillis();
                LogUtils.d("onPageStarted: " + System.currentTimeMillis());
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
                    } catch (ActivityNotFoundException anfe) {
                        // Google Play app is not installed, open the store link in the page instead
                        Uri uri = Uri.parse(url);
                        view.loadUrl("http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
                        return true;
                    }
                }
                if (url.startsWith("intent://")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
                // Any other link loads in this same WebView instead of leaving the app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                           SslError error) {
                LogUtils.d("onReceivedSslError: " + error.toString());

                // Inside this method, handler is the SslErrorHandler parameter, not the fragment's
                // message Handler. The dialog offers only cancel, and dismissing it or any
                // exception while building it also cancels, so each path ends the load and none
                // proceeds.
                try {
                    AlertDialog.Builder b = new AlertDialog.Builder(getContext());
                    String message = "A generic error occurred";
                    // Maps the first five WebView SSL error codes to messages; any other code
                    // keeps the generic text.
                    switch (error.getPrimaryError()) {
                        case 0:
                            message = "The certificate is not yet valid.";
                            break;
                        case 1:
                            message = "The certificate has expired.";
                            break;
                        case 2:
                            message = "The certificate Hostname mismatch.";
                            break;
                        case 3:
                            message = "The certificate authority is not trusted.";
                            break;
                        case 4:
                            message = "The date of the certificate is invalid";
                            break;
                    }

                    b.setTitle("SSL Certificate Error");
                    b.setMessage(message);
                    b.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    final AlertDialog dialog = b.create();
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

            //设置结束加载函数
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished load ends the wait: the pending timeout is dropped, the dialog is
                // hidden, and the page or failure layout is shown right away.
                handler.removeMessages(MSG_RETRY);
                onPageFinished = true;
                LogUtils.d("onPageFinished: " + h5LoadSuccess+" ---- "+(System.currentTimeMillis() -aLong));
                dismissProgressDlg();
                handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                switchUI();

                // Page-finish JavaScript runs only when the config supplied advert_js;
                // getGpGameConfig sets it.
                if (TextUtils.isEmpty(advert_js)) return;
                evaluateJs();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.e("onReceivedError: " + error.getErrorCode() + " " + error.getDescription());
                // Errors from images, scripts and other subresources leave the page marked as
                // loaded.
                if (!request.isForMainFrame()) {
                    return;
                }
                // ERR_BLOCKED_BY_ORB does not count as a failed page load
                if (!TextUtils.isEmpty(error.getDescription()) && error.getDescription().toString().contains("ERR_BLOCKED_BY_ORB")) {
                    return;
                }
                // On a connection timeout, a pending 60 s timeout is replaced by a 10 s one, so
                // the failure layout appears sooner if onPageFinished does not arrive first.
                if (!TextUtils.isEmpty(error.getDescription()) && error.getDescription().toString().contains("ERR_CONNECTION_TIMED_OUT")) {
                    handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 10000);
                }

                h5LoadSuccess = false;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int code = errorResponse.getStatusCode();
                LogUtils.d("onReceivedHttpError code: " + code);
                // Only 500, 502 and 504 on the main document mark the load as failed; other
                // statuses such as 404 still show the page.
                if (request.isForMainFrame() && (500 == code || 504 == code || 502 == code)) {
                    h5LoadSuccess = false;
                    LogUtils.d("h5LoadSuccess: " + h5LoadSuccess);
                }
            }
        });
        wb_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Offline at start, this only applies the current h5LoadSuccess to the views; the config
        // request below is still made.
        if (!SportUtils.isNetWorkConnected(getContext())) {
            LogUtils.d("isNetWorkConnected: false");
            switchUI();
        }
            CookieManager.getInstance().setAcceptThirdPartyCookies(wb_content, true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(wb_content, true);
        wb_content.getSettings().setJavaScriptEnabled(true);
        wb_content.getSettings().setDomStorageEnabled(true);
        wb_content.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Registers the WebView with the Google Mobile Ads SDK so ads inside the page can work
        // with it.
        MobileAds.registerWebView(wb_content);
        getGpGameConfigV2();
        // Sends only if games_id is already set when this runs, since getGpGameSetOpen returns
        // early on an empty id.
        getGpGameSetOpen();
    }

    private void getGpGameConfigV2() {

        Map<String, String> queryMap = Constans.getPubQueryMap();
        // The sign is computed over the public parameters already in the map and then added to it,
        // so every other parameter must be put in first.
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameConfigV2(queryMap),
                data -> {
                    List<GpGameBeanV2.Entity> games = data.getGames();
                    if (games.isEmpty()) return;
                    // With a single game nothing loads, because the code reads the entry at index
                    // 1.
                    if (games.size() >= 2) {
                        // Sorts games by sort value, highest first, and then uses the second
                        // entry; e.g. sorts 1, 5 and 3 become 5, 3, 1, and the game with sort 3 is
                        // loaded.
                        Collections.sort(games, (t1, t2) -> {
                            if (t1.getSort() > t2.getSort()) {
                                return -1;
                            } else if (t1.getSort() < t2.getSort()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        });
                        LogUtils.d("Games: " + JsonUtils.toJson(games));

                        if (wb_content != null) {
                            LogUtils.d("loadUrl: " + games.get(1).getUrl());
                            wb_content.loadUrl(games.get(1).getUrl());

                            /* 保存tab游戏页面url */
                            SpUtils.saveData("key_tab_game_url", games.get(1).getUrl());
                        }
                        // The chosen game's id is kept for the open and advert report calls.
                        games_id = String.valueOf(games.get(1).getId());
                    }
                }, throwable -> {
                    LogUtils.e("getGpGameConfig: " + throwable.toString());
                    /* 加载之前显示 */
                    String gameUrl = (String) SpUtils.getData("key_tab_game_url", "");
                    if (!TextUtils.isEmpty(gameUrl) && wb_content != null) {
                        LogUtils.d("saveUrl loadUrl: " + gameUrl);
                        wb_content.loadUrl(gameUrl);
                    }
                });
    }

    /**
     * Older single-game config: it reads one href and thumbnail, makes the main activity's game
     * tab visible when an href is present, and also stores advert_js.
     */
    private void getGpGameConfig() {


        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameConfig(queryMap),
                data -> {
                    // An empty href clears the cached thumbnail.
                    if (TextUtils.isEmpty(data.getHref_url())) {
                        SpUtils.saveData("key_tab_game_thumb", "");
                    } else {
                        ((MainActivity) mActivity).setTabGameVisible(true);
                        if (wb_content != null) {
                            LogUtils.d("loadUrl: " + data.getHref_url());
                            wb_content.loadUrl(data.getHref_url());

                            /* 保存tab游戏页面url */
                            SpUtils.saveData("key_tab_game_url", data.getHref_url());
                        }
                        games_id = String.valueOf(data.getId());
                        String thumb = data.getThumb();
                        LogUtils.d("thumb: " + thumb);
                        // The "NULL" default means that, when no thumbnail was cached before, any
                        // other thumbnail value gets stored; an equal value is not written again.
                        String thumb2 = (String) SpUtils.getData("key_tab_game_thumb", "NULL");
                        if (!TextUtils.equals(thumb2, thumb)) {
                            SpUtils.saveData("key_tab_game_thumb", thumb);
                        }
                        advert_js = data.getAdvert_js();
                    }
                }, throwable -> {
                    LogUtils.e("getGpGameConfig: " + throwable.toString());
                    /* 加载之前显示 */
                    String gameUrl = (String) SpUtils.getData("key_tab_game_url", "");
                    if (!TextUtils.isEmpty(gameUrl) && wb_content != null) {
                        LogUtils.d("saveUrl loadUrl: " + gameUrl);
                        wb_content.loadUrl(gameUrl);
                    }
                });
    }

    public String advert_js;

    private void evaluateJs() {
    }

    /**
     * Shows exactly one of the web view and the failure layout, chosen by h5LoadSuccess.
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
     * Skipped once a page has finished or while the failure layout is visible; otherwise it shows
     * the dialog with a 60 s timeout that replaces any pending one.
     */
    public void startProgressDlg() {
        if (onPageFinished || rlFail.getVisibility() != View.GONE) return;
        showProgressDlg();
        handler.removeMessages(MSG_PROGRESS_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 60000);
    }


    private void showProgressDlg() {

        if (qmuiTipDialog != null) {
            qmuiTipDialog.show();
        }

    }

    private void dismissProgressDlg() {
        if (qmuiTipDialog != null) {
            qmuiTipDialog.dismiss();
        }
    }

    /**
     * Resets h5LoadSuccess before reloading so that a clean reload shows the page; errors during
     * the reload clear it again.
     */
    private void click(View view) {
        if (view.getId() == com.lanremex.hyfit.R.id.tvReload) {
            h5LoadSuccess = true;
            showProgressDlg();
            handler.removeMessages(MSG_PROGRESS_TIMEOUT);
            // Cancels a pending timeout before arming a new 60 s one, so repeated reloads leave
            // only one timeout queued.
            handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 60000);
            wb_content.reload();
        }
    }

    public String games_id;

    /**
     * Reports the open of the game in games_id; it returns early if the id is empty, and the
     * result is only logged.
     */
    public void getGpGameSetOpen() {
        if (TextUtils.isEmpty(games_id)) return;
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("games_id", games_id);
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameSetOpen(queryMap),
                data -> {
                    Log.e("getGpGameSetOpen", "====" + data);
                }, throwable -> {
                    Log.e("getGpGameSetOpen", "====" + throwable.toString());
                });
    }

    /**
     * Same request pattern as getGpGameSetOpen but for the advert endpoint; its logs use the open
     * tag.
     */
    public void getGpGameSetAdvert() {
        if (TextUtils.isEmpty(games_id)) return;
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("games_id", games_id);
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameSetAdvert(queryMap),
                data -> {
                    Log.e("getGpGameSetOpen", "====" + data);
                }, throwable -> {
                    Log.e("getGpGameSetOpen", "====" + throwable.toString());
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued timeout so it cannot reach views after the fragment is gone, then hides
        // the dialog and destroys the WebView.
        handler.removeMessages(MSG_PROGRESS_TIMEOUT);
        dismissProgressDlg();
        if (wb_content != null) {
            wb_content.destroy();
        }
    }
}
