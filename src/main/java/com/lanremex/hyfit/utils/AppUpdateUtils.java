/*
 * Checks the server for a newer app build as soon as an instance is constructed and, when one
 * exists, offers to open a store page. The constructor calls checkNetVersion, whose signed request
 * fills the force flag, store URL and APK URL. checkIsNewVersion then compares the server base
 * version with the installed version code, records it in shared preferences and calls getIpHome,
 * which looks up the country and passes control to isShow. isShow decides whether
 * showNewVersionDialog runs: forced or user-started checks reach it every time, and other checks
 * reach it at most once per calendar day.
 */
package com.lanremex.hyfit.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.bean.UserInfoBean;
import com.lanremex.hyfit.network.exception.ApiException;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AppUpdateUtils {
    private Handler handler;
    private QMUIProgressBar mProgress;
    private Disposable downloadDisposable;
    /**
     * Minimum version sent by the server; an installed version code below it makes the update
     * forced.
     */
    private int forceVersion = 0;
    private int progress = 0;
    private long curLength = 0;
    private long totalLength = 0;
    private String apkPath = "";
    private String appStoreUrl;
    /**
     * Taken from the server response, then replaced by the stored URL when shared preferences
     * already hold a record for the same base version.
     */
    private String apkUrl = "";
    private String fileName = "";
    private Context mContext;
    private AlertDialog mDownloadDialog;
    private QMUITipDialog mTipDialog;
    /**
     * True when the server marks the update compulsory or the installed code is below
     * forceVersion; a forced dialog has no later button and stays open after update is tapped.
     */
    private boolean isForce = false;
    private boolean isShowTip;
    private int upgradeType;
    /**
     * Static, so every instance shares one flag; it is cleared before each version request and set
     * only in the success callback.
     */
    private static boolean success;
    /**
     * Reset to zero when the user taps update and reported as the interruption count by updateLog.
     */
    private int retryTimes = 0;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        AppUpdateUtils.success = success;
    }

    /**
     * Background check: no loading tip, no already-latest toast, and the dialog is limited to once
     * a day unless the update is forced.
     */
    public AppUpdateUtils(Context context) {
        this(context, false);
    }
    /**
     * Construction starts the network check at once, so creating an instance is what triggers the
     * update flow; isShowTip marks a user-started check.
     */
    public AppUpdateUtils(Context context, boolean isShowTip) {
        handler = new Handler(Looper.getMainLooper());
        this.mContext = context;
        this.isShowTip = isShowTip;
        checkNetVersion();
    }

    private void checkNetVersion() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        // The tip dialog is created even when it will not be shown, because both response
        // callbacks and checkIsNewVersion call isShowing on it.
        mTipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(mContext.getString(R.string.load_more_loading))
                .create();
        if (isShowTip) {
            mTipDialog.show();
        }
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("system", "1");
        map.put("type", "1");
        map.put("version", String.valueOf(AppUtils.getVersionCode(mContext)));
        map.put("package_name", MyApp.getApplication().getPackageName());
        map.put("region", "abroad");
        // The sign is computed over every value already in the map and added last, so any new
        // query value must be put before this line.
        String sign = SignUtils.getSign(map, false);
        map.put("sign", sign);
        // Cleared before the request so isSuccess reads false until the response callback runs.
        setSuccess(false);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUpdateV3(map), baseResult -> {
            setSuccess(true);
            forceVersion = baseResult.getCompel_version();
            // Example: installed code 20 and compel_version 25 give isForce true even when
            // is_compel is 0.
            isForce = baseResult.getIs_compel() == 1 || forceVersion > AppUtils.getVersionCode(mContext);
            apkUrl = baseResult.getBase_url();
            appStoreUrl = baseResult.getApp_store_url();
            upgradeType = baseResult.getUpgrade_type();
            checkIsNewVersion(baseResult.getBase_version());
            // The event is posted on both success and failure, so listeners learn the check
            // finished either way.
            EventBus.getDefault().post("event_get_updatev3");
        }, throwable -> {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            EventBus.getDefault().post("event_get_updatev3");
        });

    }

    /**
     * Only a server version strictly greater than the installed code counts as new; an equal or
     * lower one dismisses the tip and, for user-started checks, shows the already-latest toast.
     */
    private void checkIsNewVersion(int netVersion) {
        if (mContext == null) {
            return;
        }
        if (netVersion > AppUtils.getVersionCode(mContext)) {
            AppUpdateBean bean = SpUtils.getShareData("key_update_info", AppUpdateBean.class);
            // A stored record for the same base version wins over the fresh response URL; a
            // different version replaces the record with a download count of zero.
            if (bean != null && bean.getBase_version() == netVersion) {
                apkUrl = bean.getUrl();
            } else {
                bean = new AppUpdateBean();
                bean.setBase_version(netVersion);
                bean.setDownloadTimes(0);
                bean.setUrl(apkUrl);
                SpUtils.saveJsonData("key_update_info", bean);
            }
            getIpHome();
        } else {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            if(isShowTip){
                ToastTool.showNormalShort(mContext, com.ys.module.R.string.text_current_version_new);
            }
        }
    }

    private void getIpHome() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getIpHome(map), baseResult -> {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            // Set true only when the returned country id equals CN, ignoring case, and passed on
            // to isShow.
            boolean is_abroad = baseResult.getCountry_id().equalsIgnoreCase("CN");
            isShow(is_abroad);
        }, throwable -> {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            // Code 1002 only shows the network error toast and no dialog; any other code falls
            // through to isShow(true).
            String code = ((ApiException) throwable).getCode();
            if (code.equals("1002")) {
                ToastTool.showNormalLong(mContext, R.string.net_error);
            } else {
                // 默认
                isShow(true);
            }
        });
    }

    /**
     * Daily limit example: a stored date equal to today's yyyy_MM_dd string skips the dialog,
     * while an empty or older date is overwritten with today before the dialog is shown.
     */
    private void isShow(boolean is_abroad) {
        // 判断是否是强制
        if (isForce || isShowTip) {
            showNewVersionDialog(apkUrl, is_abroad);
        } else {
            // 不是强制的判断：每天最多提示一次
            String lastDate = (String) SpUtils.getData("key_check_update_date", "");
            if (TextUtils.isEmpty(lastDate) || !StringUtils.yyyy_MM_dd.format(new Date()).equals(lastDate)) {
                SpUtils.saveData("key_check_update_date", StringUtils.yyyy_MM_dd.format(new Date()));
                showNewVersionDialog(apkUrl, is_abroad);
            }
        }
    }

    /**
     * 是否更新版本 对话框
     */
    private void showNewVersionDialog(String url, boolean is_abroad) {
        if (mContext == null) {
            return;
        }
        QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(com.ys.module.R.string.text_version_update);
        LogUtils.d("isForce: " + isForce);
        // The dialog is not cancelable, so when forced the update action is the only button and it
        // leaves the dialog open.
        if (!isForce) {
            messageDialogBuilder.addAction(com.ys.module.R.string.text_after_update, (dialog, index) -> dialog.dismiss());
        }
        messageDialogBuilder.addAction(com.ys.module.R.string.text_now_update, (dialog, index) -> {
            // Connectivity is checked when the button is tapped; with no wifi or cellular network
            // a toast appears and the dialog stays up.
            if (!isNetWorkConnected(mContext)) {
                ToastTool.showNormalLong(mContext, R.string.net_error);
                return;
            }
            retryTimes = 0;
            if (!isForce) {
                dialog.dismiss();
            }
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url;
                // A non-empty appStoreUrl from the server is opened; otherwise the store details
                // page for this app's package name is built.
                if (!TextUtils.isEmpty(appStoreUrl)) {
                    content_url = Uri.parse(appStoreUrl);
                } else {
                    content_url = Uri.parse("https://play.google.com/store/apps/details?id=" + MyApp.getApplication().getPackageName());
                }
                intent.setData(content_url);
                // NEW_TASK lets the intent start from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        QMUIDialog dialog = messageDialogBuilder.create();
        dialog.setCancelable(false);
        // Exceptions from show, such as a window token that is no longer valid, are only printed.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void installApk() {

    }

    /**
     * Builds a message with the version name, download result, current progress, URL, failure
     * count and retryTimes and posts it through RequestUtils.postErrorLog; lastIndex -5 marks the
     * result failed, any other value succeeded, and the email stays empty when no stored user has
     * one.
     */
    private void updateLog(int lastIndex, String url, int errorTimes) {
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String email = "";
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getEmail())) {
            email = userInfoBean.getEmail();
        }
        String version = AppUtils.getVersion(mContext);
        StringBuilder sb = new StringBuilder();
        sb.append("当前版本：");
        sb.append(version);
        sb.append(" 下载");
        if (lastIndex == -5) {
            sb.append("失败");
        } else {
            sb.append("成功");
        }
        sb.append("，进度：");
        sb.append(progress);
        sb.append("，下载链接：");
        sb.append(url);
        sb.append("，失败次数：");
        sb.append(errorTimes);
        sb.append("，中断次数：");
        sb.append(retryTimes);
        RequestUtils.postErrorLog(lastIndex, sb.toString(), "Download", email);
    }

    /**
     * Returns true only when the active network reports wifi or cellular transport; other
     * transports return false, as do a missing service, active network or capabilities.
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        Network activeNetwork = manager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }

        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) {
            return false;
        }
        // 1. 检查是否使用 WIFI 网络
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return true;
        }

        // 2. 检查是否使用移动网络
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }
}
