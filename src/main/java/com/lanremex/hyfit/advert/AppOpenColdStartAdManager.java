/*
 * Runs a second app-open ad slot for cold starts, with the same one-ad, one-hour life cycle as
 * AppOpenAdManager but with get_$9 config entries and an extra AdHelper.isShowColdOpenAd gate.
 * loadAdDelay stores a context and item and posts run, which calls loadAd after 200 ms, so bursts
 * of calls collapse into one load. showAdIfAvailable shows the held ad directly; its callbacks
 * skip their work once the activity is destroyed. dismissAppOpenColdStartAd drops the held ad and,
 * when cold-open ads apply, calls AppOpenAd.pollAd and raises hasPostAdvertError, which the next
 * successful load only logs and the next show clears.
 */
package com.lanremex.hyfit.advert;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.network.bean.AdvertConfigBean;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.ys.module.log.LogUtils;

import java.util.Date;

public class AppOpenColdStartAdManager {


    private static AppOpenColdStartAdManager instance;
    private AppOpenAd appOpenAd = null;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    private long loadTime = 0;
    private AdCallback adCallback;
    private long startLoadTime = 0;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Item of the latest loadAd or loadAdDelay call, null included; run and
     * dismissAppOpenColdStartAd read it.
     */
    private AdvertConfigBean.ConfigItemBean.Bean curItemBean;
    /**
     * Raised by dismissAppOpenColdStartAd and cleared at the start of each show; the load callback
     * only logs it.
     */
    private boolean hasPostAdvertError;

    public static AppOpenColdStartAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenColdStartAdManager();
        }
        return instance;
    }

    /**
     * Context kept by loadAdDelay for run to pass to loadAd; the reference stays until the next
     * loadAdDelay call replaces it.
     */
    private Context mContext;
    /**
     * Runs the deferred load on the main handler; any exception from loadAd is printed and not
     * passed on to the looper.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            try {
                loadAd(mContext, curItemBean);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };
    public void loadAdDelay(Context context, AdvertConfigBean.ConfigItemBean.Bean itemBean){
        this.mContext = context;
        this.curItemBean = itemBean;
        // Removing the pending run first means calls less than 200 ms apart lead to one load,
        // using the last context and item.
        mHandler.removeCallbacks(run);
        mHandler.postDelayed(run, 200);
    }

    public void loadAd(Context context, AdvertConfigBean.ConfigItemBean.Bean itemBean) {
        // Stored before the null check, so a null item clears it and dismissAppOpenColdStartAd
        // then skips pollAd.
        curItemBean = itemBean;
        if (itemBean == null) {
            return;
        }
        if (!MyApp.getApplication().getGoogleMobileAdsConsentManager().canRequestAds()) {
            LogUtils.d("AppOpenColdStartAdManager-loadAd-return");
            return;
        }
        LogUtils.d("AppOpenColdStartAdManager-loadAd " + isLoadingAd + " " + isAdAvailable());
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        // Checked after the cheaper state tests; when AdHelper reports no cold-open ad, neither
        // the request nor the load report happens.
        if (!AdHelper.getInstance().isShowColdOpenAd()) {
            return;
        }
        RequestUtils.postAdvertLoad(itemBean);
        isLoadingAd = true;
        startLoadTime = System.currentTimeMillis();
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(context, itemBean.getPosid(),
                request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        LogUtils.e("AppOpenColdStartAdManager adapter class name: " + ad.getResponseInfo().getMediationAdapterClassName());

                        appOpenAd = ad;
                        isLoadingAd = false;
                        // From this moment isAdAvailable treats the ad as usable for one hour.
                        loadTime = (new Date()).getTime();
                        if (hasPostAdvertError) {
                            LogUtils.d("hasPostAdvertError: " + hasPostAdvertError);
                        }
                        RequestUtils.postAdvertLoaded(itemBean, System.currentTimeMillis() - startLoadTime);
                        if (adCallback != null) {
                            adCallback.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        LogUtils.w("AppOpenColdStartAdManager onAdFailedToLoad: " + loadAdError.toString());
                        isLoadingAd = false;
                        appOpenAd = null;
                        // The error report uses AppConfig's get_$9 entry, not the itemBean of this
                        // call, and no AdCallback method is called.
                        RequestUtils.postAdvertError(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$9(), System.currentTimeMillis() - startLoadTime, loadAdError.getMessage());
                    }
                });
    }

    /**
     * Check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: loadTime 1,000,000 and now 4,599,999 give 3,599,999, under 3,600,000, so true;
        // at 4,600,000 it is false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(1);
    }


    /**
     * Unlike AppOpenAdManager there is no availability check or reload here; appOpenAd is used
     * directly, so callers must first make sure an ad is held, for example after onAdLoaded.
     */
    public void showAdIfAvailable(final Activity activity) {
        LogUtils.d("AppOpenColdStartAdManager-showAdIfAvailable " + isLoadingAd + " " + isAdAvailable());
        if (isShowingAd) {
            return;
        }

        // Cleared per show so a flag raised by an earlier dismissAppOpenColdStartAd does not carry
        // over.
        hasPostAdvertError = false;
        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Events that arrive after the activity is destroyed only clear the held
                        // ad and the showing flag.
                        if (activity.isDestroyed()) {
                            appOpenAd = null;
                            isShowingAd = false;
                            return;
                        }
                        // The callback runs before the fields are reset, so during it the ad is
                        // still held and isShowingAd is still true.
                        if (adCallback != null) {
                            adCallback.onAdDismissedFullScreenContent();
                        }
                        appOpenAd = null;
                        isShowingAd = false;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // For a destroyed activity the method returns before any field reset,
                        // report or callback.
                        if (activity.isDestroyed()) {
                            return;
                        }
                        appOpenAd = null;
                        isShowingAd = false;
                        RequestUtils.postAdvertError(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$9(), System.currentTimeMillis() - startLoadTime, adError.getMessage());
                        if (adCallback != null) {
                            adCallback.onAdFailedToShowFullScreenContent();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // For a destroyed activity neither the callback, the show report nor
                        // setNextTime runs.
                        if (activity.isDestroyed()) {
                            return;
                        }
                        // The callback runs before the show report, the reverse of the order in
                        // AppOpenAdManager.
                        if (adCallback != null) {
                            adCallback.onAdShowedFullScreenContent();
                        }
                        // The show report is sent only when the bean, config_item and get_$9 are
                        // all non-null.
                        if (AppConfig.getInstance().getAdvertConfigBean() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig_item() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$9() != null) {
                            RequestUtils.postAdvertShow(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$9());
                        }
                        // If any link of the onShow chain is missing, no next time is set;
                        // otherwise AdHelper.setNextTime receives the onShow get$9 entry.
                        if ((AppConfig.getInstance().getAdvertConfigBean() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow().get$9() == null
                        )) {
                            ///无效广告
                        } else {
                            AdHelper.getInstance().setNextTime(AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow().get$9());
                        }

                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Clicks follow the same pattern with the onClick get$9 entry; they are
                        // not forwarded to AdCallback.
                        RequestUtils.postAdvertClick(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$9());
                        if ((AppConfig.getInstance().getAdvertConfigBean() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick().get$9() == null
                        )) {
                            ///无效广告
                        } else {
                            AdHelper.getInstance().setNextTime(AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick().get$9());
                        }
                    }
                });
        // Raised before show so a second call during the show returns early.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    /**
     * Dropping appOpenAd makes isAdAvailable false so a later loadAd can request again; pollAd
     * runs only when cold-open ads apply and an item is known, and isShowingAd is left as it is.
     */
    public void dismissAppOpenColdStartAd(Activity activity) {
        LogUtils.d("dismissAppOpenColdStartAd");
        if (AdHelper.getInstance().isShowColdOpenAd() && curItemBean != null) {
            AppOpenAd.pollAd(activity, curItemBean.getPosid());
            hasPostAdvertError = true;
        }
        appOpenAd = null;
    }

    /**
     * Receives the four ad events: onAdLoaded after each successful load, the others from the show
     * callbacks.
     */
    public interface AdCallback {
        void onAdDismissedFullScreenContent();

        void onAdFailedToShowFullScreenContent();

        void onAdShowedFullScreenContent();

        void onAdLoaded();
    }
}
