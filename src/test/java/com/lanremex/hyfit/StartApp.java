package com.lanremex.hyfit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.lanremex.hyfit.stubwatch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part and no more. The application (TestMyApp, robolectric.properties)
 * has started the local server and pointed "hyfit.server" at it; this switches on the stand-in
 * watch (it shows up in a scan and answers a link), launches the manifest's launcher activity,
 * runs the main looper, follows each screen the app starts, and writes a PNG of what the screen
 * shows to target/screens/. It asserts nothing (README: mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone has a device id (the app's user id); Robolectric's has none until it is set.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a7e1c0ffee0d00d");
        new StandInWatch().install();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        for (int screens = 0; intent != null && screens < 10; screens++) {
            shown = launch(intent);
            System.out.println("StartApp: showing " + shown.getClass().getName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (shown != null) screenshot(shown, new File("target/screens/start.png"));
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: wrote " + file.getAbsolutePath());
    }
}
