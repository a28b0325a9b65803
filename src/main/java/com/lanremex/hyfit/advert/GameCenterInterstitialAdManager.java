/*
 * Preloads one interstitial ad, treats it as fresh for four hours and tells a single load listener
 * how each request ends. loadAd stores the listener on every call, ignores the request while one
 * is in flight, and answers at once with onLoaded when a fresh ad is held; otherwise it requests a
 * new ad and reports load, loaded and error events through RequestUtils. Other code reads or
 * replaces the held ad through the getter and setter; no show logic lives here.
 */
package com.lanremex.hyfit.advert;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.network.bean.AdvertConfigBean;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.ys.module.log.LogUtils;

public class GameCenterInterstitialAdManager {

    private static GameCenterInterstitialAdManager instance;
    private InterstitialAd interstitialAd = null;
    private long loadTime = 0;
    /**
     * One listener at a time, typed by InterstitialAdManager; both load callbacks read this field,
     * not the argument passed to loadAd.
     */
    private InterstitialAdManager.InterstitialAdLoadListener adLoadListener = null;
    private long startLoadTime = 0;

    private boolean isLoadingAd = false;

    public static GameCenterInterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new GameCenterInterstitialAdManager();
        }
        return instance;
    }

    public void loadAd(Context context, AdvertConfigBean.ConfigItemBean.Bean itemBean, InterstitialAdManager.InterstitialAdLoadListener adLoadListener) {
        if (!MyApp.getApplication().getGoogleMobileAdsConsentManager().canRequestAds()) {
            LogUtils.d("InterstitialAdManager-loadAd-return");
            return;
        }
        LogUtils.d("InterstitialAdManager-loadAd " + isLoadingAd);
        // Stored before the in-flight check, so a call made during a running load swaps in its
        // listener, and that listener gets the result.
        this.adLoadListener = adLoadListener;
        if (isLoadingAd) {
            return;
        }
        // A fresh ad already held answers the new listener at once without a request.
        if (isAdAvailable()) {
            if (adLoadListener != null) {
                adLoadListener.onLoaded();
            }
            return;
        }
        // Set before the request so an overlapping call returns at the check above.
        isLoadingAd = true;
        RequestUtils.postAdvertLoad(itemBean);
        startLoadTime = System.currentTimeMillis();
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(context,
                itemBean.getPosid(),
                request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        LogUtils.e("InterstitialAdManager adapter class name: " + ad.getResponseInfo().getMediationAdapterClassName());
                        isLoadingAd = false;
                        loadTime = System.currentTimeMillis();
                        // The InterstitialAd can be preloaded and stored for later use.
                        interstitialAd = ad;
                        // Notifies the listener held in the field: the one of the latest loadAd
                        // call, or the one setAdLoadListener set since.
                        if (GameCenterInterstitialAdManager.this.adLoadListener != null) {
                            GameCenterInterstitialAdManager.this.adLoadListener.onLoaded();
                        }
                        RequestUtils.postAdvertLoaded(itemBean, System.currentTimeMillis() - startLoadTime);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        interstitialAd = null;
                        if (GameCenterInterstitialAdManager.this.adLoadListener != null) {
                            GameCenterInterstitialAdManager.this.adLoadListener.onFailed();
                        }
                        // The error report uses AppConfig's get_$6 entry rather than the itemBean
                        // of this call.
                        RequestUtils.postAdvertError(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$6(), System.currentTimeMillis() - startLoadTime, loadAdError.getMessage());
                    }
                });
    }

    public boolean isAdAvailable() {
        // The limit 4 * 3600000L is 14,400,000 ms; the L keeps the product in long. Example:
        // loadTime 0 with now 14,399,999 is fresh, at 14,400,000 it is not.
        return interstitialAd != null && System.currentTimeMillis() - loadTime < (4 * 3600000L);
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Setting null makes isAdAvailable false so the next loadAd requests again; loadTime is not
     * changed, so a non-null ad set here is aged from the last load.
     */
    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void setAdLoadListener(InterstitialAdManager.InterstitialAdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    /**
     * Start time of the latest request, for callers that compute their own durations.
     */
    public long getStartLoadTime() {
        return startLoadTime;
    }
}
