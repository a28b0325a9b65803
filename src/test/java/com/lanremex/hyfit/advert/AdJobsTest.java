package com.lanremex.hyfit.advert;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.ump.WithheldConsent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.WelcomeActivity;
import com.lanremex.hyfit.function.home.SplashAdActivity;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.home.fragment.BannerGameFragment;
import com.lanremex.hyfit.function.setting.activity.SettingActivity;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.AdvertRoutes;
import com.lanremex.hyfit.stubserver.GameRoutes;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static com.lanremex.hyfit.ViewTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app-open ads at a cold start (the launcher) and a warm start (the splash screen), the ad
 * rules from the advert configuration and from the server's answers to ad reports, and no ad
 * without consent; against the local server and the ad stand-ins. The rules' limits live in the
 * process-wide AdHelper, so each test's limits are a few seconds long and are waited out.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    private final LocalServer server = ServerTestSupport.server();
    private final AdvertRoutes adverts = server.routes(AdvertRoutes.class);
    private final Application app = RuntimeEnvironment.getApplication();
    private JsonObject savedConfig;
    private String uid;

    @Before
    public void logIn() {
        savedConfig = adverts.config;
        adverts.config = savedConfig.deepCopy();
        uid = ServerTestSupport.signIn().uid;
    }

    @After
    public void restoreConfig() {
        adverts.config = savedConfig;
    }

    /** An advert_limit entry: next_time, and a "total" rule of limitNum events that hides for hideTime. */
    private void rule(String action, int position, int nextTime, int limitNum, int hideTime) {
        JsonObject limits = adverts.config.getAsJsonObject("config").getAsJsonObject("advert_limit");
        if (!limits.has(action)) limits.add(action, new JsonObject());
        limits.getAsJsonObject(action).add(String.valueOf(position), JsonParser.parseString("{\"id\":9" + position
                + ",\"config_id\":1,\"position_id\":" + position + ",\"stage_id\":1,\"next_time\":" + nextTime
                + ",\"is_preload\":0,\"affect_position\":[\"" + position + "\"],\"limit_type_list\":{\"total\":{\"id\":9,"
                + "\"limit_id\":9,\"type_id\":1,\"expire_time\":86400,\"limit_num\":" + limitNum + ",\"hide_time\":" + hideTime
                + ",\"is_logout\":0,\"type_code\":\"total\"}}}"));
    }

    /** The configuration the app fetched at its last run, as it is when the app starts. */
    private static void fetchConfig() {
        RequestUtils.getAdvertConfig();
        await(() -> AppConfig.getInstance().getAdvertConfigBean().getConfig_item() != null);
    }

    private int reported(int position, String action) {
        return adverts.counts.getOrDefault(uid + "/" + position + "/" + action, 0);
    }

    private static void waitSeconds(long seconds) throws InterruptedException {
        Thread.sleep(seconds * 1000 + 1100);
    }

    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The user leaves the app from a screen and comes back: MyApp starts the splash screen. */
    private Intent comeBack(ActivityController<?> screen) {
        screen.pause().stop();
        screen.restart().resume();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), splash.getComponent().getClassName());
        return splash;
    }

    @Test
    public void theLauncherShowsTheColdStartAdThenTheMainScreen() throws InterruptedException {
        rule("onshow", 9, 4, 100, 0);
        fetchConfig();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        await(() -> MainActivity.class.getName().equals(nextScreen()));
        await(() -> reported(9, "show") == 1);
        assertEquals(1, reported(9, "load"));
        assertEquals(1, reported(9, "loaded"));

        // Within next_time of the last show no cold-start ad is requested: the launcher moves on.
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        await(() -> MainActivity.class.getName().equals(nextScreen()));
        assertEquals(1, reported(9, "load"));
        waitSeconds(4);
    }

    @Test
    public void comingBackShowsTheSplashScreenWhichLoadsThenShowsTheAppOpenAd() {
        fetchConfig();
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();

        // No ad held yet: the splash screen asks for one and leaves on its timer.
        ActivityController<SplashAdActivity> splash = Robolectric.buildActivity(SplashAdActivity.class, comeBack(screen)).setup();
        assertFalse(splash.get().isFinishing());
        await(() -> splash.get().isFinishing());
        splash.pause().stop().destroy();
        await(() -> reported(7, "loaded") == 1 && AppOpenAdManager.getInstance().isAdAvailable());
        assertEquals(0, reported(7, "show"));

        // The next time the held ad shows, and the splash screen closes with it.
        ActivityController<SplashAdActivity> again = Robolectric.buildActivity(SplashAdActivity.class, comeBack(screen)).setup();
        await(() -> again.get().isFinishing());
        await(() -> reported(7, "show") == 1);
        assertFalse(AppOpenAdManager.getInstance().isAdAvailable());
        assertEquals(1, reported(7, "load"));
    }

    @Test
    public void noAdIsRequestedWithoutConsent() throws Exception {
        fetchConfig();
        GoogleMobileAdsConsentManager consent = MyApp.getApplication().getGoogleMobileAdsConsentManager();
        Field information = GoogleMobileAdsConsentManager.class.getDeclaredField("consentInformation");
        information.setAccessible(true);
        Object given = information.get(consent);
        information.set(consent, new WithheldConsent());
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
            await(() -> MainActivity.class.getName().equals(nextScreen()));
            ActivityController<SplashAdActivity> splash = Robolectric.buildActivity(SplashAdActivity.class).setup();
            await(() -> splash.get().isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0, reported(9, "load"));
            assertEquals(0, reported(7, "load"));
            assertFalse(AppOpenColdStartAdManager.getInstance().isAdAvailable());
            assertFalse(AppOpenAdManager.getInstance().isAdAvailable());
        } finally {
            information.set(consent, given);
        }
    }

    /** Taps the banner page of the game with this name. */
    private static void tap(Banner<?, ?> banner, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        View page = withText(banner, name);
        while (page.getParent() != banner.getViewPager2().getChildAt(0)) page = (View) page.getParent();
        page.performClick();
    }

    @Test
    public void aReportAnswerAtTheLimitHidesTheGameCentreAdForItsHideTime() throws InterruptedException {
        // One game-centre ad shown reaches the limit; the server's answer hides it for 3 s.
        rule("onshow", 6, 0, 1, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner<?, ?> banner = main.findViewById(R.id.banner2);
        await(() -> banner.getRealCount() == 2 && AppConfig.getInstance().getAdvertConfigBean().getConfig_item() != null);
        GameRoutes games = server.routes(GameRoutes.class);
        int clicks = games.reports.getOrDefault("102/click/puzzle-1", 0);

        tap(banner, "Block Puzzle");
        await(() -> AdHelper.getInstance().isGameCenterInterstitialLimit());
        assertEquals(1, reported(6, "show"));
        await(() -> games.reports.getOrDefault("102/click/puzzle-1", 0) == clicks + 1);

        // Back home and tap again: the game opens straight away, no ad is asked for.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BannerGameFragment) f.getView().findViewById(R.id.title_bar_left_ll).performClick();
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_bottom_navigator_rg).getVisibility());
        tap(banner, "Block Puzzle");
        await(() -> games.reports.getOrDefault("102/click/puzzle-1", 0) == clicks + 2);
        assertEquals(1, reported(6, "load"));
        assertEquals(1, reported(6, "show"));
        waitSeconds(3);
        assertFalse(AdHelper.getInstance().isGameCenterInterstitialLimit());
    }
}
