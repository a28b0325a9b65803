package com.lanremex.hyfit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;

/**
 * The application: holds the process-wide instance and the state other classes ask it for
 * (top activity, screen state, typefaces, files directory).
 */
public class MyApp extends Application {

    private static MyApp application;

    private Activity topActivity;
    private Typeface numberTypeface;
    private Typeface pingFangBoldTypeface;

    public static MyApp getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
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
