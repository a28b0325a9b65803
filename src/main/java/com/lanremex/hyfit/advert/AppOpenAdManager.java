/*
 * Keeps at most one app-open ad and shows it over an activity. loadAd starts a request only when
 * consent allows, no load is running and no fresh ad is held; its callback stores the ad and its
 * load time and reports load, loaded and error events through RequestUtils. showAdIfAvailable, or
 * its 500 ms delayed form, shows the held ad; with no fresh ad it may start a load instead, gated
 * by AdHelper's open-ad limit and an isPreload value of 1 in the config. The show callbacks clear
 * the ad, forward events to the single AdCallback and pass the onShow or onClick get$7 entry to
 * AdHelper.setNextTime. All of this state lives on one instance shared by every caller.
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

public class AppOpenAdManager {


    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AppOpenAdManager instance;
    /**
     * The held ad; null before any load, after a failed load, and once a show is dismissed or
     * fails, since each ad is shown at most once.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * True from the start of a request until either load callback runs; it stops a second request
     * from starting while one is in flight.
     */
    private boolean isLoadingAd = false;
    /**
     * Set just before show and cleared by the dismissed or failed-to-show callbacks; while it is
     * true, showAdIfAvailable returns at once.
     */
    private boolean isShowingAd = false;
    /**
     * Wall-clock millis of the last successful load; with the initial 0 the one-hour check fails,
     * because the difference is the whole current epoch time.
     */
    private long loadTime = 0;
    private AdCallback adCallback;
    /**
     * Millis when the latest request began; load and error reports send now minus this as a
     * duration, and the show-failure report reuses it, so that duration runs from load start, not
     * from the show call.
     */
    private long startLoadTime = 0;
    /**
     * Bound to the main looper, so the delayed show in showAdIfAvailableDelay runs on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    /**
     * Requests an app-open ad for itemBean's posid. Returns silently without ad consent, while a
     * load is in flight, or while a fresh ad is held, so repeated calls never stack requests. The
     * flag and start time are set before AppOpenAd.load so the callbacks see them whenever they
     * arrive.
     */
    public void loadAd(Context context, AdvertConfigBean.ConfigItemBean.Bean itemBean) {
        if (!MyApp.getApplication().getGoogleMobileAdsConsentManager().canRequestAds()) {
            LogUtils.d("AppOpenAdManager-loadAd-return");
            return;
        }
        LogUtils.d("AppOpenAdManager-loadAd " + isLoadingAd + " " + isAdAvailable());
        if (isLoadingAd || isAdAvailable()) {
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
                        LogUtils.e("AppOpenAdManager adapter class name: " + ad.getResponseInfo().getMediationAdapterClassName());
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // From this moment isAdAvailable treats the ad as usable for one hour.
                        loadTime = (new Date()).getTime();
                        RequestUtils.postAdvertLoaded(itemBean, System.currentTimeMillis() - startLoadTime);
                        // onAdLoaded fires after each successful load; a failed load calls no
                        // AdCallback method.
                        if (adCallback != null) {
                            adCallback.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        LogUtils.w("OpenAd onAdFailedToLoad: " + loadAdError.toString());
                        isLoadingAd = false;
                        appOpenAd = null;
                        // The error report takes its item from AppConfig's get_$7 entry, not from
                        // the itemBean passed to loadAd.
                        RequestUtils.postAdvertError(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$7(), System.currentTimeMillis() - startLoadTime, loadAdError.getMessage());
                    }
                });

    }

    /**
     * Check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: loadTime 1,000,000 and now 4,599,999 give 3,599,999, below 3,600,000, so true;
        // at now 4,600,000 the difference equals the limit and the result is false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // An ad older than one hour counts as missing, so loadAd will request a new one even
        // though appOpenAd is still non-null.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(1);
    }

    public void showAdIfAvailableDelay(final Activity activity) {
        // Clearing every pending message on this handler means rapid calls collapse into one show
        // 500 ms after the last call, for the last activity passed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            // The activity may start finishing during the 500 ms wait; the show is then skipped.
            if (activity.isFinishing()) {
                return;
            }

            showAdIfAvailable(activity);
        }, 500);
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable(final Activity activity) {
        LogUtils.d("AppOpenAdManager-showAdIfAvailable " + isLoadingAd + " " + isAdAvailable());
        if (isShowingAd) {
            return;
        }

        // With no fresh ad nothing is shown this time; the method returns after perhaps starting a
        // load for a later call.
        if (!isAdAvailable()) {
            //没有加载过广告的时候， 需要先加载一下, 如果后面有些配置了预加载， 要重新开始加载广告
            if (!AdHelper.getInstance().isOpenAdLimit()) {
                // Each link of the config chain is null-checked before isPreload is read; the load
                // starts only when AdHelper's open-ad limit is not reached and isPreload equals 1.
                if (AppConfig.getInstance().getAdvertConfigBean() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$7() != null
                        && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$7().getIsPreload() == 1) {
                    // loadAd still applies its own consent, in-flight and freshness checks.
                    loadAd(activity, AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$7());
                }
            }
            return;
        }

        // The callback is installed before show so every event of this show reaches it; it
        // captures this activity for the reload calls.
        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the ad makes isAdAvailable false, so the next show needs a new
                        // load.
                        appOpenAd = null;
                        isShowingAd = false;
                        // Same limit and isPreload gate as in showAdIfAvailable, so with
                        // preloading on a new ad is requested right after dismissal.
                        if (!AdHelper.getInstance().isOpenAdLimit()
                                && AppConfig.getInstance().getAdvertConfigBean() != null
                                && AppConfig.getInstance().getAdvertConfigBean().getConfig() != null
                                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null
                                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null
                                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$7() != null
                                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$7().getIsPreload() == 1) {
                            loadAd(activity, AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$7());
                        }
                        // The callback runs after the fields are reset and any reload has started.
                        if (adCallback != null) {
                            adCallback.onAdDismissedFullScreenContent();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show also drops the ad, since it is not retried.
                        appOpenAd = null;
                        isShowingAd = false;
                        RequestUtils.postAdvertError(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$7(), System.currentTimeMillis() - startLoadTime, adError.getMessage());
                        // Same preload gate as the dismissal path, starting a new load after the
                        // failed show.
                        if (!AdHelper.getInstance().isOpenAdLimit()
                                && AppConfig.getInstance().getAdvertConfigBean().getConfig() != null
                                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null
                                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad() != null
                                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$7() != null
                                && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnLoad().get$7().getIsPreload() == 1) {
                            loadAd(activity, AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$7());
                        }
                        if (adCallback != null) {
                            adCallback.onAdFailedToShowFullScreenContent();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Reports the show with the get_$7 item before the limit lookup.
                        RequestUtils.postAdvertShow(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$7());
                        // If any link of the onShow chain is missing, no next time is set;
                        // otherwise AdHelper.setNextTime receives the onShow get$7 entry.
                        if ((AppConfig.getInstance().getAdvertConfigBean() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow().get$7() == null
                        )) {
                            ///无效广告
                        } else {
                            AdHelper.getInstance().setNextTime(AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow().get$7());
                        }
                        if (adCallback != null) {
                            adCallback.onAdShowedFullScreenContent();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Clicks follow the same pattern with the onClick entry; AdCallback has no
                        // click method, so clicks are not forwarded.
                        RequestUtils.postAdvertClick(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$7());
                        if ((AppConfig.getInstance().getAdvertConfigBean() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick() == null
                                || AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick().get$7() == null
                        )) {
                            ///无效广告
                        } else {
                            AdHelper.getInstance().setNextTime(AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick().get$7());
                        }
                    }
                });
        // The flag is raised before show so a call made while the ad is up returns early instead
        // of showing it twice.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    /**
     * Only one callback is kept; a new call replaces the previous one and null stops forwarding.
     */
    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    /**
     * Receives the four ad events: onAdLoaded after each successful load, the other three from the
     * show callbacks.
     */
    public interface AdCallback {
        void onAdDismissedFullScreenContent();

        void onAdFailedToShowFullScreenContent();

        void onAdShowedFullScreenContent();

        void onAdLoaded();
    }
}
