/*
 * Loads Google native ads on a dedicated background HandlerThread and shows them in a
 * TemplateView, keeping the most recent ad as shared state. loadAd prefetches an ad and reposts
 * its success and failure handling onto the same worker thread, so nativeAd, loadTime and
 * isLoadingAd are changed there. showAdIfAvailable loads a fresh ad and, once it arrives, hands it
 * straight to populateShowNativeAdView. Each new ad destroys the previous one before replacing it.
 * Show and click events are reported through RequestUtils and may push a next-time limit into
 * AdHelper from the advert limit config, while a missing ad or a failed show load posts the
 * refresh_game_ui event.
 */
package com.lanremex.hyfit.advert;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.network.bean.AdvertConfigBean;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.ys.module.log.LogUtils;

import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

//原生广告
public class NativeAdManager {
    private static NativeAdManager instance;

    /**
     * Time of the last click callback, used to drop click reports that come within 2000 ms of the
     * previous click.
     */
    private long lastOnAdClickedTime;

    /**
     * Worker thread that runs all load setup in queue order; it is started in the constructor.
     */
    private HandlerThread handlerThread = new HandlerThread("NativeAdManager");

    private final Handler threadHandler;

    /**
     * Private, so instances come only from getInstance; the thread has to be started before its
     * looper is read.
     */
    private NativeAdManager() {
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper());
    }

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    private NativeAd nativeAd;
    private boolean isLoadingAd = false;
    private long loadTime;//广告加载完成的时间

    /**
     * Set when a load request is sent; both the success and the error report subtract it from the
     * current time.
     */
    private long startLoadTime;

    public void loadAd(Context context, AdvertConfigBean.ConfigItemBean.Bean bean) {
        LogUtils.d("loadAd: ");

        // All setup runs on the worker thread, so the caller returns at once and loads are queued
        // in call order.
        threadHandler.post(() -> {
            if (context == null) return;

            LogUtils.d("NativeAdManager-loadAd " + isLoadingAd + " "+isAdAvailable());
            // Do not load ad if one is already loading.
            if (isLoadingAd) {
                return;
            }

            // The bean's posid is passed to the loader as the ad unit ID.
            AdLoader.Builder builder = new AdLoader.Builder(context, bean.getPosid());


            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {
                            // Reposted so the field updates happen on the worker thread, the same
                            // thread that checks isLoadingAd.
                            threadHandler.post(() -> {
                            RequestUtils.postAdvertLoaded(bean, System.currentTimeMillis() - startLoadTime);
                            // The previous ad is destroyed before it is replaced, so its resources
                            // are released.
                            destroyNativeAd();

                            nativeAd = ad;
                            loadTime = (new Date()).getTime();
                            isLoadingAd = false;
                            });
                        }

                    });


            // Video ads start muted.
            VideoOptions videoOptions =
                    new VideoOptions.Builder().setStartMuted(true).build();


            NativeAdOptions adOptions =
                    new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader =
                    builder
                            .withAdListener(
                                    new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            String error =
                                                    String.format(
                                                            Locale.getDefault(),
                                                            "domain: %s, code: %d, message: %s",
                                                            loadAdError.getDomain(),
                                                            loadAdError.getCode(),
                                                            loadAdError.getMessage());
                                            LogUtils.d("Failed to load native ad with error: " + error);

                                            // Resetting isLoadingAd also goes through the worker
                                            // thread, which lets the next queued loadAd go ahead.
                                            threadHandler.post(() -> {
                                            RequestUtils.postAdvertError(bean, System.currentTimeMillis() - startLoadTime, error);
                                            isLoadingAd = false;
                                            });
                                        }

                                        @Override
                                        public void onAdLoaded() {

                                        }

                                        @Override
                                        public void onAdClicked() {
                                            LogUtils.d("onAdClicked");

                                            // Reports a click only if more than 2000 ms have
                                            // passed since the previous click. For clicks at
                                            // 10,000 and 11,500 ms only the first is reported, and
                                            // a third click at 14,000 ms is reported again.
                                            if (System.currentTimeMillis() - lastOnAdClickedTime > 2000) {
                                                RequestUtils.postAdvertClick(bean);
                                            }

                                            //点击成功就要设置下次点击的时间
                                            lastOnAdClickedTime = System.currentTimeMillis();
                                            // Each link of the config chain is null-checked, so a
                                            // partly filled advert limit config skips the AdHelper
                                            // update instead of throwing.
                                            if (AppConfig.getInstance().getAdvertConfigBean().getConfig() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick().get$11() != null) {
                                                AdHelper.getInstance().setNextTime(AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnClick().get$11());
                                            }


                                        }
                                    })
                            .build();

            // isLoadingAd and startLoadTime are set after the request is issued; the callbacks
            // that read them are reposted to this same thread, so they run only after this block
            // finishes.
            adLoader.loadAd(new AdRequest.Builder().build());
            RequestUtils.postAdvertLoad(bean);
            startLoadTime = System.currentTimeMillis();
            isLoadingAd = true;
        });
    }

    /**
     * Unlike loadAd, this never checks isLoadingAd or a cached ad, so every call issues a new
     * request meant for immediate display.
     */
    public void showAdIfAvailable(Activity context, TemplateView templateView, AdvertConfigBean.ConfigItemBean.Bean bean) {
        LogUtils.d("showAdIfAvailable: ");
        threadHandler.post(() -> {
            if (context == null) return;

            AdLoader.Builder builder = new AdLoader.Builder(context, bean.getPosid());

            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {
                            // This callback is not reposted to the worker thread, so the fields
                            // below are set on whichever thread the SDK calls back on.
                            RequestUtils.postAdvertLoaded(bean, System.currentTimeMillis() - startLoadTime);
                            // If the activity is gone or being recreated, the new ad is destroyed
                            // and the current nativeAd is left in place.
                            if (context.isDestroyed() || context.isFinishing() || context.isChangingConfigurations()) {
                                isLoadingAd = false;
                                ad.destroy();
                                return;
                            }
                            destroyNativeAd();

                            nativeAd = ad;
                            loadTime = (new Date()).getTime();

                            isLoadingAd = false;
                            // The view is filled right after the ad is stored, so the show report
                            // happens inside this callback.
                            populateShowNativeAdView(templateView, bean);
                        }
                    });


            VideoOptions videoOptions =
                    new VideoOptions.Builder().setStartMuted(true).build();

            NativeAdOptions adOptions =
                    new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader =
                    builder
                            .withAdListener(
                                    new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            String error =
                                                    String.format(
                                                            Locale.getDefault(),
                                                            "domain: %s, code: %d, message: %s",
                                                            loadAdError.getDomain(),
                                                            loadAdError.getCode(),
                                                            loadAdError.getMessage());
                                            LogUtils.d("Failed to load native ad with error: " + error);


                                            // The error report reads startLoadTime here without
                                            // reposting to the worker thread.
                                            RequestUtils.postAdvertError(bean, System.currentTimeMillis() - startLoadTime, error);
                                            isLoadingAd = false;

                                            // Posts refresh_game_ui so subscribers can update the
                                            // UI when no ad could be loaded for display.
                                            EventBus.getDefault().post("refresh_game_ui");
                                        }
                                    })
                            .build();

            adLoader.loadAd(new AdRequest.Builder().build());
            RequestUtils.postAdvertLoad(bean);
            startLoadTime = System.currentTimeMillis();
            isLoadingAd = true;
        });
    }

    private boolean isAdAvailable() {
        // Requires an ad that was loaded less than one hour ago.
        return nativeAd != null && wasLoadTimeLessThanNHoursAgo(1);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // With loadTime at 0 and now at 5,000,000 ms, the difference is above 3,600,000, so one
        // hour has passed and the result is false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    /**
     * Destroys the held ad, if there is one; the field still points to it afterwards, which is why
     * both load paths assign nativeAd right after calling this.
     */
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }


    public void populateShowNativeAdView(TemplateView templateView, AdvertConfigBean.ConfigItemBean.Bean bean) {
        // Nothing is shown when no ad has been loaded; subscribers to refresh_game_ui update the
        // UI instead.
        if (nativeAd == null) {
            //需要刷新UI
            EventBus.getDefault().post("refresh_game_ui");
            return;
        }


        // The template is made visible before the ad is bound to it.
        templateView.setVisibility(View.VISIBLE);


        // Set the ad assets.

        templateView.setNativeAd(nativeAd);
        // One show is reported per call, after the ad is bound to the view.
        RequestUtils.postAdvertShow(bean);

        // Same null-checked chain as on the click path, but it reads the onShow limit.
        if (AppConfig.getInstance().getAdvertConfigBean().getConfig() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow() != null && AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow().get$11() != null) {
            AdHelper.getInstance().setNextTime(AppConfig.getInstance().getAdvertConfigBean().getConfig().getAdvertLimit().getOnShow().get$11());
        }


        // Updates the UI to say whether or not this ad has a video asset.
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            // Get the video controller for the ad.
            VideoController mVideoController = nativeAd.getMediaContent().getVideoController();

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            mVideoController.setVideoLifecycleCallbacks(
                    new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            LogUtils.d("Video status: Video playback has ended.");

                            super.onVideoEnd();
                        }
                    });

        } else {
            LogUtils.d("Video status: Ad does not contain a video asset.");
        }
    }
}
