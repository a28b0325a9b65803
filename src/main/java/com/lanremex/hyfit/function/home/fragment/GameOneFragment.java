/*
 * Shows a web game inside a WebView, taking its URL from a signed server config request and
 * falling back to a URL saved in shared preferences when that request fails. init sets up the
 * title bar, a loading dialog and a WebViewClient, then starts getGpGameConfigV2. The client's
 * error callbacks clear h5LoadSuccess, and switchUI reads that flag to show either the WebView or
 * the rlFail panel. A main-looper Handler holds a delayed timeout message that hides the dialog
 * and runs switchUI if no page has finished first; onPageFinished, reload and network timeouts
 * cancel or rearm it. init uses views that only bindView assigns, so bindView has to have run
 * first.
 */
package com.lanremex.hyfit.function.home.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class GameOneFragment extends BaseFragment {

    /**
     * Script text kept for the loaded game; only getGpGameConfig assigns it, and onPageFinished
     * calls evaluateJs only when it is non-empty.
     */
    public String advert_js;
    /**
     * Id of the game being shown, sent as the games_id parameter by getGpGameSetOpen and
     * getGpGameSetAdvert, which both return at once while it is empty.
     */
    public String games_id;
    private RelativeLayout rlFail;
    private QMUITipDialog qmuiTipDialog;
    /**
     * Handler message that ends the loading state: the dialog is dismissed and the views are
     * switched by the current h5LoadSuccess.
     */
    private final int MSG_PROGRESS_TIMEOUT = 100;
    /**
     * Handler message that only counts retries; onPageFinished drops any pending one.
     */
    private final int MSG_RETRY = 101;
    private TitleBar titlebar;
    private View mTvReload;

    /**
     * Bound to the main looper so the delayed timeout can touch the dialog and views directly.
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
            }
        }
    };
    /**
     * Starts true; only main-frame load errors or HTTP 500, 502 and 504 set it false, and a reload
     * click sets it back to true before reloading.
     */
    private boolean h5LoadSuccess = true;
    private int retryTimes = 0;

    @Override
    protected int setLayoutId() {
        return com.lanremex.hyfit.R.layout.activity_game;
    }

    @Override
    protected void init() {
        titlebar.setLeftImage(R.mipmap.icon_back_white_arrow);
        titlebar.setTitleBg(R.color.color_6F7FF7);
        titlebar.setRightImage(R.mipmap.icon_contact_sync_dark);

        titlebar.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View view) {
                EventBus.getDefault().post("oneFragment_back");
            }
        });
        // 每次点击后，下次可点击的间隔递增一秒
        titlebar.setRightCallback(view -> {
            // With sum starting at 0 the first tap always passes; after n accepted taps the next
            // one must wait n seconds. For example, after the third tap sum is 3, so a tap 2.5 s
            // later is dropped because 2500 < 3000.
            LogUtils.d("lastClickTime: " + (System.currentTimeMillis() - lastClickTime) + " " + sum * 1000);
            if (System.currentTimeMillis() - lastClickTime < sum * 1000) {
                return;
            }
            sum++;
            lastClickTime = System.currentTimeMillis();
            // tvReload has the same id as mTvReload, so this runs the same click() reload path as
            // tapping the reload button.
            tvReload.performClick();
        });

        qmuiTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // The loading dialog cannot be dismissed by the user; only dismissProgressDlg, called from
        // onPageFinished or the timeout, closes it.
        qmuiTipDialog.setCancelable(false);
        wb_content.getSettings().setDomStorageEnabled(true);
        wb_content.getSettings().setSaveFormData(true);
        wb_content.getSettings().setAllowContentAccess(true);
        wb_content.getSettings().setAllowFileAccess(true);
        // Pages loaded from file URLs may not read other files or cross-origin content, even
        // though general file access is enabled above.
        wb_content.getSettings().setAllowFileAccessFromFileURLs(false);
        wb_content.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wb_content.getSettings().setSupportZoom(true);
        wb_content.getSettings().setJavaScriptEnabled(true);  //用于解析js
        wb_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  //用于js中打开新窗口
        wb_content.setClickable(true);
        wb_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded only so onPageFinished can log how long the page took to load.
                pageStartTime = System.currentTimeMillis();
                LogUtils.d("onPageStarted: " + System.currentTimeMillis());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);

                if (uri.getScheme().equals("market")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        Context context = webView.getContext();
                        ((Activity) context).startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        //没有安装Google Play
                        String id = uri.getHost(); //获取到商店里应用 ID
                        String referrer = uri.getQuery(); //获取到 referrer 可用于区分推广渠道
                        String browserUrl = "http://play.google.com/store/apps/";
                        webView.loadUrl(browserUrl + id + "?" + referrer);
                    }
                    return true;
                } else if (url.startsWith("intent://")) {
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
                } else {
                    // Every other URL is loaded in this same WebView rather than an external
                    // browser.
                    webView.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                LogUtils.d("onReceivedSslError: " + error.toString());
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    String message = "A generic error occurred";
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
                        case SslError.SSL_INVALID:
                            message = "A generic error occurred";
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

                // Marking the page finished stops later startProgressDlg calls from showing the
                // dialog again.
                handler.removeMessages(MSG_RETRY);
                onPageFinished = true;

                LogUtils.d("onPageFinished: " + h5LoadSuccess + " ---- " + (System.currentTimeMillis() - pageStartTime));

                dismissProgressDlg();
                // The pending timeout is removed so it cannot fire after the page is shown;
                // switchUI then reflects any error flagged during this load.
                handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                switchUI();

                if (TextUtils.isEmpty(advert_js))
                    return;
                evaluateJs();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                LogUtils.e("onReceivedError: " + error.getErrorCode() + " " + error.getDescription());
                // Resources blocked by ORB are ignored completely and do not mark the page as
                // failed. A connection timeout rearms the timeout at 10 s, so the dialog closes
                // sooner than the usual 60 s.
                if (!TextUtils.isEmpty(error.getDescription()) && error.getDescription().toString().contains("ERR_BLOCKED_BY_ORB")) {
                    return;
                } else if (!TextUtils.isEmpty(error.getDescription()) && error.getDescription().toString().contains("ERR_CONNECTION_TIMED_OUT")) {
                    handler.removeMessages(MSG_PROGRESS_TIMEOUT);
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 10000);
                }

                // Failures of sub-resources such as images or scripts leave the page counted as
                // loaded; only the main document counts.
                if (request.isForMainFrame()) {
                    h5LoadSuccess = false;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int code = errorResponse.getStatusCode();
                LogUtils.d("onReceivedHttpError code: " + code);
                // Only server errors on the main document count as failure; for example, a 404
                // leaves h5LoadSuccess unchanged.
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

        // Without a network the views are synced now, but the config request below is still sent.
        if (!SportUtils.isNetWorkConnected(getContext())) {
            LogUtils.d("isNetWorkConnected: false");
            switchUI();
        }
        // Lets frames in the game page set third-party cookies, and registers the WebView with the
        // Google Mobile Ads SDK.
        CookieManager.getInstance().setAcceptThirdPartyCookies(wb_content,true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(wb_content,true);
        wb_content.getSettings().setJavaScriptEnabled(true);
        wb_content.getSettings().setDomStorageEnabled(true);
        wb_content.getSettings().setMediaPlaybackRequiresUserGesture(false);
        MobileAds.registerWebView(wb_content);

        getGpGameConfigV2();
    }

    private long pageStartTime;

    /**
     * Fetches the game list, sorts it by sort value and loads the first entry. The sign value is
     * computed over the public query map before it is added, so the signature does not include
     * itself.
     */
    private void getGpGameConfigV2() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameConfigV2(queryMap), result -> {
            List<GpGameBeanV2.Entity> list = result.getGames();
            if (list.isEmpty()) {
                // 没有数据源，直接返回
                return;
            }

            // The comparator puts higher sort values first; for example, sorts 3, 7, 5 become 7,
            // 5, 3. Equal values keep their server order because Collections.sort is stable.
            if (list.size() >= 1) {
                // 按 sort 降序排列
                Collections.sort(list, (e1, e2) -> {
                    if (e1.getSort() > e2.getSort()) {
                        return -1;
                    } else if (e1.getSort() < e2.getSort()) {
                        return 1;
                    } else {
                        return 0;
                    }
                });

                LogUtils.d("Games: " + JsonUtils.toJson(list));

                if (null != wb_content) {
                    LogUtils.d("loadUrl: " + list.get(0).getUrl());
                    // The first game is shown, and the second game's URL, if there is one, is
                    // saved as the offline fallback. With a single game nothing is saved, so any
                    // earlier saved URL stays.
                    wb_content.loadUrl(list.get(0).getUrl());
                    if (list.size() >= 2) {
                        SpUtils.saveData("key_tab_game_url", list.get(1).getUrl());
                    }
                }
                // The id is set even if the WebView is gone, and it is then reported to the server
                // through getGpGameSetOpen.
                games_id = String.valueOf(list.get(0).getId());
                getGpGameSetOpen();
            }
        }, throwable -> {
            LogUtils.e("getGpGameConfig: " + throwable.toString());
            // On request failure the last saved URL is loaded; the empty default means nothing
            // loads if none was ever saved.
            String saveUrl = (String) SpUtils.getData("key_tab_game_url", "");
            if (!TextUtils.isEmpty(saveUrl)) {
                // 请求失败时加载已保存的地址
                if (null != wb_content) {
                    LogUtils.d("saveUrl loadUrl: " + saveUrl);
                    wb_content.loadUrl(saveUrl);
                }
            }
        });
    }

    /**
     * Single-game variant: an empty href clears the saved thumbnail and stops. Otherwise it makes
     * the game tab visible, which needs mActivity to be a MainActivity, loads the page and saves
     * its URL as the fallback.
     */
    private void getGpGameConfig() {
        Map<String, String> queryMap = Constans.getPubQueryMap();
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameConfig(queryMap), result -> {
            if (TextUtils.isEmpty(result.getHref_url())) {
                // 如果没有数据源，直接返回，不显示游戏图标和页面
                SpUtils.saveData("key_tab_game_thumb", "");
                return;
            }

            ((MainActivity) mActivity).setTabGameVisible(true);
            if (null != wb_content) {
                LogUtils.d("loadUrl: " + result.getHref_url());
                wb_content.loadUrl(result.getHref_url());
                SpUtils.saveData("key_tab_game_url", result.getHref_url());
            }
            games_id = String.valueOf(result.getId());

            String picUrl = result.getThumb();
            LogUtils.d("thumb: " + picUrl);
            // The "NULL" default makes the first thumbnail differ from the stored value, so it
            // gets written; after that a write happens only when the thumbnail changes.
            if (!TextUtils.equals((String) SpUtils.getData("key_tab_game_thumb", "NULL"), picUrl))
                SpUtils.saveData("key_tab_game_thumb", picUrl);

            advert_js = result.getAdvert_js();
        }, throwable -> {
            LogUtils.e("getGpGameConfig: " + throwable.toString());
            String saveUrl = (String) SpUtils.getData("key_tab_game_url", "");
            if (!TextUtils.isEmpty(saveUrl)) {
                // 请求失败时加载已保存的地址
                if (null != wb_content) {
                    LogUtils.d("saveUrl loadUrl: " + saveUrl);
                    wb_content.loadUrl(saveUrl);
                }
            }
        });
    }

    private void evaluateJs() {
    }

    /**
     * Exactly one of the WebView and the failure panel is visible after each call.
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

    private boolean onPageFinished;

    /**
     * Shows the loading dialog only before any page has finished and while the failure panel is
     * hidden, then arms a 60 s (60 * 1000 ms) timeout that closes it.
     */
    public void startProgressDlg() {
        if (!onPageFinished && rlFail.getVisibility() == View.GONE) {
            showProgressDlg();
            handler.removeMessages(MSG_PROGRESS_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 60 * 1000);
        }
    }

    private void showProgressDlg() {
        if (null != qmuiTipDialog) {
            qmuiTipDialog.show();
        }
    }

    private void dismissProgressDlg() {
        if (null != qmuiTipDialog) {
            qmuiTipDialog.dismiss();
        }
    }

    /**
     * A reload assumes success until the WebViewClient reports an error again, shows the dialog,
     * rearms the 60 s timeout and reloads the current page.
     */
    private void click(View view) {
        if (view.getId() == com.lanremex.hyfit.R.id.tvReload) {
            h5LoadSuccess = true;
            showProgressDlg();
            handler.removeMessages(MSG_PROGRESS_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 60 * 1000);
            wb_content.reload();
        }
    }


    /**
     * Tells the server the current game was opened; the result and any error are only logged.
     */
    public void getGpGameSetOpen() {
        if(TextUtils.isEmpty(games_id))return;
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("games_id", games_id);
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameSetOpen(queryMap), result -> {
            Log.e("getGpGameSetOpen", "====" + result);
        }, throwable -> {
            Log.e("getGpGameSetOpen", "====" + throwable.toString());
        });
    }


    /**
     * Reports an advert event for the current game; it is signed the same way, and the response is
     * only logged.
     */
    public void getGpGameSetAdvert() {
        if(TextUtils.isEmpty(games_id))return;
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("games_id", games_id);
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGpGameSetAdvert(queryMap), result -> {
            Log.e("getGpGameSetOpen", "====" + result);
        }, throwable -> {
            Log.e("getGpGameSetOpen", "====" + throwable.toString());
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the timeout keeps the handler from dismissing the dialog or switching views
        // after the fragment is destroyed.
        handler.removeMessages(MSG_PROGRESS_TIMEOUT);
        if (wb_content != null) wb_content.destroy();
    }


    /**
     * Time of the last accepted title-bar refresh tap, compared with sum seconds to throttle taps.
     */
    private long lastClickTime;
    private TextView tvReload;
    public WebView wb_content;
    /**
     * Number of accepted refresh taps; each one lengthens the wait before the next tap by one
     * second.
     */
    private int sum;

    @Override
    protected void bindView() {
        titlebar = mView.findViewById(com.lanremex.hyfit.R.id.tb_title);
        wb_content = mView.findViewById(com.lanremex.hyfit.R.id.wb_content);
        rlFail = mView.findViewById(com.lanremex.hyfit.R.id.rlFail);
        tvReload = mView.findViewById(com.lanremex.hyfit.R.id.tvReload);
        mTvReload = mView.findViewById(com.lanremex.hyfit.R.id.tvReload);
        mTvReload.setOnClickListener(view -> click(view));
    }
}
