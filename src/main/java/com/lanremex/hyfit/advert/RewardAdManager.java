/*
 * Holds one preloaded rewarded ad for the whole app, gated on ad consent, and reports each load
 * outcome to the listener most recently passed to loadAd. A new load starts only when none is in
 * flight and there is no cached ad younger than four hours. Otherwise the listener is told at
 * once, or it waits for the load that is running. A failed load may also set a rewarded-ad limit
 * in AdHelper for the affected position.
 */
package com.lanremex.hyfit.advert;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.network.bean.AdvertConfigBean;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.ys.module.log.LogUtils;

//激励广告
public class RewardAdManager {
    /**
     * Created on the first getInstance call.
     */
    private static RewardAdManager instance;

    public static RewardAdManager getInstance() {
        if (instance == null) instance = new RewardAdManager();
        return instance;
    }

    private RewardedAd rewardedAd = null;

    private RewardAdLoadListener rewardAdLoadListener = null;

    private boolean isLoadingAd = false;

    private long loadTime = 0;

    private long startLoadTime = 0;

    public void loadAd(Context context, AdvertConfigBean.ConfigItemBean.Bean bean, RewardAdLoadListener listener) {
        if (!MyApp.getApplication().getGoogleMobileAdsConsentManager().canRequestAds()) {
            LogUtils.d("RewardAdManager-loadAd-return");
            return;
        }

        LogUtils.d("RewardAdManager-loadAd" + isLoadingAd);

        // Replaced before the in-flight check, so only the latest caller hears the result of a
        // running load.
        this.rewardAdLoadListener = listener;


        if (isLoadingAd) return;

        if (isAdAvailable()) {
            if (rewardAdLoadListener != null) rewardAdLoadListener.onLoaded();
            return;
        }


        isLoadingAd = true;
        RequestUtils.postAdvertLoad(bean);
        startLoadTime = System.currentTimeMillis();
        RewardedAd.load(context, bean.getPosid(), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                isLoadingAd = false;
                rewardedAd = null;

                //广告加载失败了，如果配置了影响的位置，就设置下次的限制
                AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limitItemDTO = AdHelper.getInstance().getAdvertLimit(4, "5");

                // A null item from getAdvertLimit(4, "5") skips setting the limit.
                if (limitItemDTO != null && limitItemDTO.getAffectPosition() != null) {
                    AdHelper.getInstance().setRewardNextLimit(4, limitItemDTO);
                }

                String msg = "code: " + loadAdError.getCode() + " msg: " + loadAdError.getMessage();
                RequestUtils.postAdvertError(bean, System.currentTimeMillis() - startLoadTime, msg);

                // The listener is called after the limit and the error report, so both are in
                // place when it reacts.
                if (rewardAdLoadListener != null) rewardAdLoadListener.onFailed();
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                super.onAdLoaded(rewardedAd);
                LogUtils.e("RewardAdManage adapter class name: " + rewardedAd.getResponseInfo().getMediationAdapterClassName());
                isLoadingAd = false;
                // Starts the four-hour freshness window that isAdAvailable checks.
                loadTime = System.currentTimeMillis();

                RewardAdManager.this.rewardedAd = rewardedAd;

                RequestUtils.postAdvertLoaded(bean, System.currentTimeMillis() - startLoadTime);
                if (rewardAdLoadListener != null) rewardAdLoadListener.onLoaded();
            }
        });
    }

    public boolean isAdAvailable() {
        // Four hours is 14,400,000 ms; a cached ad older than that counts as unavailable, and
        // loadAd then starts a new load.
        return rewardedAd != null && ((System.currentTimeMillis() - loadTime) < 60 * 60 * 1000 * 4);
    }

    /**
     * Passing null makes isAdAvailable false, so the next loadAd fetches a new ad.
     */
    public void setRewardedAd(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public interface RewardAdLoadListener {
        void onLoaded();

        void onFailed();
    }
}
