package com.lanremex.hyfit.appstatus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanremex.hyfit.base.activity.BaseReconnectBlueActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells whether the app is in the foreground, from the lifecycle of its activities: it is while
 * at least one of them is started. The answer goes to BaseReconnectBlueActivity.isNeedSync, which
 * decides whether the watch's history is synced and real-time steps are asked for.
 */
public class AppStatusHelper implements Application.ActivityLifecycleCallbacks {
    private static final AppStatusHelper ourInstance = new AppStatusHelper();

    /**
     * Activities started and not yet stopped. One that was started before tracking began is
     * ignored when it stops.
     */
    private final Set<Activity> startedActivities = new HashSet<>();
    private boolean registered;

    public static AppStatusHelper getInstance() {
        return ourInstance;
    }

    private AppStatusHelper() {
    }

    /**
     * Starts tracking on the activity's application. The main screen calls it in init, before it
     * is started itself; later calls change nothing.
     */
    public void registerAppStatusListener(Activity activity) {
        if (registered) {
            return;
        }
        registered = true;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    private boolean isForeground() {
        return !startedActivities.isEmpty();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.add(activity);
        BaseReconnectBlueActivity.isNeedSync = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.remove(activity);
        BaseReconnectBlueActivity.isNeedSync = isForeground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        startedActivities.remove(activity);
    }
}
