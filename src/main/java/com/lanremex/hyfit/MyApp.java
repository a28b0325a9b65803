package com.lanremex.hyfit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.content.Intent;
import android.os.PowerManager;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.google.android.gms.ads.MobileAds;
import com.lanremex.hyfit.advert.GoogleMobileAdsConsentManager;
import com.lanremex.hyfit.aider.PushAiderHelper;
import com.lanremex.hyfit.ble.MsgPushHelper;
import com.lanremex.hyfit.databaseMoudle.abs.BaseService;
import com.lanremex.hyfit.errorHandle.ErrorCaught;
import com.lanremex.hyfit.network.NetWorkManager;
import com.lanremex.hyfit.network.feedback.NetWorkFeedBack;
import com.lanremex.hyfit.sharedpreferences.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: holds the process-wide instance and the state other classes ask it for
 * (top activity, screen state, typefaces, files directory), and at start installs the crash
 * handler, opens the database and the network clients, restores the chosen skin, starts the ad
 * SDK and hands the phone's notifications and calls to the watch's message pusher. When the app
 * comes back to the foreground it shows the warm-start splash ad screen.
 */
public class MyApp extends Application {

    private static MyApp application;

    /** The warm-start ad screen, named by class name: it is started, never called. */
    private static final String SPLASH_AD_ACTIVITY = "com.lanremex.hyfit.function.home.SplashAdActivity";

    private Activity topActivity;
    /** Activities started and not yet stopped; 0 means the app is in the background. */
    private int startedCount = 0;
    private boolean wasInBackground = false;
    private Typeface numberTypeface;
    private Typeface pingFangBoldTypeface;

    public static MyApp getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        new ErrorCaught(this);
        BaseService.initDatabase(this);
        NetWorkManager.getInstance().init();
        NetWorkFeedBack.getInstance().init();
        SkinManager.getInstance().setCurSkinType(SkinType.valueOf((int) SpUtils.getData("key_skin_code", SkinType.SKIN_LIST_LIGHT.getAttrType())));
        MobileAds.initialize(this, status -> EventBus.getDefault().post(Constans.EVENT_MOBILEADS_INIT));
        PushAiderHelper.getAiderHelper().register(this, MsgPushHelper.getMsgPushHelper());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1 && wasInBackground) {
                    wasInBackground = false;
                    showWarmStartAd(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount == 0 && !activity.isChangingConfigurations()) wasInBackground = true;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) topActivity = null;
            }
        });
    }

    /** A logged-in user coming back to the app sees the splash ad screen over what was open. */
    private void showWarmStartAd(Activity activity) {
        if (!(boolean) SpUtils.getData("key_is_login", false)) return;
        if (activity.getClass().getName().equals(SPLASH_AD_ACTIVITY)
                || activity instanceof com.google.android.gms.ads.AdActivity) return;
        startActivity(new Intent().setClassName(this, SPLASH_AD_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public GoogleMobileAdsConsentManager getGoogleMobileAdsConsentManager() {
        return GoogleMobileAdsConsentManager.getInstance(this);
    }

    public boolean isPowerSavingOn() {
        return (boolean) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_POWER_SAVING, false);
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }

    public boolean isDebug() {
        return (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getFilesDirPath() {
        return getFilesDir().getAbsolutePath();
    }

    public Typeface getNumberTypeface() {
        if (numberTypeface == null) numberTypeface = Typeface.createFromAsset(getAssets(), "DSDIGIT.TTF");
        return numberTypeface;
    }

    public Typeface getPingFangBoldTypeface() {
        if (pingFangBoldTypeface == null) pingFangBoldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        return pingFangBoldTypeface;
    }
}
