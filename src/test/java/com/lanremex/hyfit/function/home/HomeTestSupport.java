package com.lanremex.hyfit.function.home;

import static com.lanremex.hyfit.ServerTestSupport.await;

import android.app.Application;
import android.os.Looper;

import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.appstatus.AppStatusHelper;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.ServerState;
import com.lanremex.hyfit.stubwatch.StandInWatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the main-screen tests share: a signed-in user as the login screen leaves one, and time on
 * the main looper.
 */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /**
     * A new account on the local server, logged in, with the keys the login screen stores; the
     * first-launch guide counts as seen.
     */
    static ServerState.Account login() {
        ServerState.Account account = ServerTestSupport.signIn();
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
        SpUtils.saveData("key_login_expire_time", ServerTestSupport.server().state.sessionSeconds);
        SpUtils.saveData("isFirst", false);
        return account;
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private static Application tracked;

    /**
     * Starts the main screen as the launcher does for a signed-in user. The foreground tracker
     * registers itself once per process, on the first test's application; each later test has a
     * new application, so it is put on that one too.
     */
    static MainActivity launchMain() {
        Application app = RuntimeEnvironment.getApplication();
        if (tracked != null && tracked != app) app.registerActivityLifecycleCallbacks(AppStatusHelper.getInstance());
        tracked = app;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    /** Closes the screens a test started and drops the watch link (both outlive a test). */
    static void closeAll() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        MBleManager.getInstance().disconnect();
        NotifyWriteUtils.getInstance().restAll();
    }

    /** Waits until the watch is linked and its history sync (asked for with 5/1) has ended. */
    static void synced(StandInWatch watch) {
        await(() -> MBleManager.getInstance().isConnect() && !watch.getFrames(5, 1).isEmpty()
                && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
