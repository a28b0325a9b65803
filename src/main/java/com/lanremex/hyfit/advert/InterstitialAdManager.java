/*
 * Keeps at most one preloaded interstitial ad for the whole app and tells a single stored listener
 * when a load ends. loadAd first checks ad consent, then reuses a cached ad younger than four
 * hours, waits on a load already in flight, or starts a new SDK load. The load callback stores the
 * ad, stamps loadTime and reports timings through RequestUtils. Callers read the ad with
 * getInterstitialAd once isAdAvailable is true, and can clear or replace it with
 * setInterstitialAd.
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

//插屏广告
public class InterstitialAdManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static InterstitialAdManager instance;

    private InterstitialAd interstitialAd = null;

    private InterstitialAdLoadListener adLoadListener = null;

    /**
     * True from the start of a load until either SDK callback runs, so a second concurrent load is
     * not started.
     */
    private boolean isLoadingAd = false;

    /**
     * Wall-clock time of the last successful load, which isAdAvailable uses for the four-hour
     * freshness window.
     */
    private long loadTime = 0;

    /**
     * Set when a load starts so that both callbacks can report how long the load took.
     */
    private long startLoadTime = 0;

    public static InterstitialAdManager getInstance(){
        if (instance == null){
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadAd(Context context, AdvertConfigBean.ConfigItemBean.Bean bean, InterstitialAdLoadListener adLoadListener) {
        // Without consent to request ads nothing is loaded and the listener is never called.
        if (!MyApp.getApplication().getGoogleMobileAdsConsentManager().canRequestAds()) {
            LogUtils.d("InterstitialAdManager-loadAd-return");
            return;
        }

        LogUtils.d("InterstitialAdManager-loadAd " + isLoadingAd);

        // This call's listener replaces the stored one, so only the latest caller is told the
        // result; while a load is in flight it returns here.
        this.adLoadListener = adLoadListener;
        if (isLoadingAd) {
            return;
        }

        // A cached, still-fresh ad is reported at once instead of loading another.
        if (isAdAvailable()) {
            if (adLoadListener != null) {
                adLoadListener.onLoaded();
            }
            return;
        }

        isLoadingAd = true;
        // The load attempt is reported before the SDK request is sent.
        RequestUtils.postAdvertLoad(bean);
        startLoadTime = System.currentTimeMillis();

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, bean.getPosid(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                LogUtils.e("InterstitialAdManager adapter class name: " + interstitialAd.getResponseInfo().getMediationAdapterClassName());
                isLoadingAd = false;
                loadTime = System.currentTimeMillis();
                InterstitialAdManager.this.interstitialAd = interstitialAd;
                if (InterstitialAdManager.this.adLoadListener != null) {
                    InterstitialAdManager.this.adLoadListener.onLoaded();
                }
                // The duration is now minus startLoadTime, so a start at 1000 ms and a load at
                // 3500 ms reports 2500.
                RequestUtils.postAdvertLoaded(bean, System.currentTimeMillis() - startLoadTime);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoadingAd = false;
                // Clearing the ad makes isAdAvailable false, so the next loadAd call starts a new
                // request.
                interstitialAd = null;
                if (InterstitialAdManager.this.adLoadListener != null) {
                    InterstitialAdManager.this.adLoadListener.onFailed();
                }
                RequestUtils.postAdvertError(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$8(), System.currentTimeMillis() - startLoadTime, loadAdError.getMessage());
            }
        });
    }

    public boolean isAdAvailable() {
        // Fresh means loaded less than four hours ago: 60*60*1000*4 is 14,400,000 ms, so an ad
        // loaded at time T stays available until just before T+14,400,000.
        return interstitialAd != null && (System.currentTimeMillis() - loadTime) < 60 * 60 * 1000 * 4;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void setAdLoadListener(InterstitialAdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public interface InterstitialAdLoadListener {
        void onLoaded();

        void onFailed();
    }
}
