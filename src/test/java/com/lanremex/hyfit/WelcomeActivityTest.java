/*
 * Launches the manifest's launcher activity with no stored login, runs six seconds of main-looper
 * time, and reads which screen the app asked to start next; the one test expects the login screen.
 */
package com.lanremex.hyfit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanremex.hyfit.function.login.activity.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher opens the login screen when no login is stored (AdJobsTest follows it to the main screen). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private String nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must name WelcomeActivity, so a changed launcher fails here first.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        // Six seconds of looper time let a delayed start posted by the launcher run; if none was
        // started, getNextStartedActivity gives null and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutALoginTheLoginScreenOpens() {
        assertEquals(NewLoginActivity.class.getName(), nextScreen());
    }
}
