package com.lanremex.hyfit.function.home;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.function.home.activity.GameActivity;
import com.lanremex.hyfit.function.home.activity.GlobalDialogActivity;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.home.fragment.BannerGameFragment;
import com.lanremex.hyfit.function.home.fragment.GameFragment;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.AdvertRoutes;
import com.lanremex.hyfit.stubserver.GameRoutes;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static com.lanremex.hyfit.ViewTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web-game jobs against the local server's game configuration and pages and the ad stand-ins:
 * the game tab, the home banner with its game-centre interstitial and full-screen game page, and
 * the stand-alone game and dialog screens.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    private final LocalServer server = ServerTestSupport.server();
    private final GameRoutes games = server.routes(GameRoutes.class);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        ServerTestSupport.signIn();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The main screen's page of this type, once the pager has made it. */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private String url(String path) {
        return server.baseUrl() + path;
    }

    @Test
    public void theGameTabPlaysTheServersGameAndRecoversFromFailures() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameFragment tab = fragment(main, GameFragment.class);
        View gameIcon = main.findViewById(R.id.main_tab_game_iv);
        await(() -> url("game/page?games_id=101").equals(shadowOf(tab.wb_content).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, gameIcon.getVisibility());
        assertEquals("on", SpUtils.getData("key_tab_game_thumb", ""));

        // Opening the tab reports a click and waits for the page with a loading dialog.
        gameIcon.performClick();
        await(() -> games.reports.containsKey("101/click"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The page never answers: the dialog closes after 60 s.
        idle(60);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A server error shows the failure view; reload tries again and the page comes back.
        WebView web = tab.wb_content;
        WebViewClient client = shadowOf(web).getWebViewClient();
        View fail = tab.getView().findViewById(R.id.rlFail);
        String page = shadowOf(web).getLastLoadedUrl();
        client.onReceivedHttpError(web, null, new WebResourceResponse("text/html", "utf-8", 500, "Server Error", null, null));
        client.onPageFinished(web, page);
        assertEquals(View.VISIBLE, fail.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        tab.getView().findViewById(R.id.tvReload).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageFinished(web, page);
        assertEquals(View.GONE, fail.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());

        // A certificate the phone does not trust: the dialog says so, offers no way past it, and
        // closing it cancels the load.
        boolean[] proceededCancelled = new boolean[2];
        SslErrorHandler ssl = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceededCancelled[0] = true;
            }

            @Override
            public void cancel() {
                proceededCancelled[1] = true;
            }
        };
        client.onReceivedSslError(web, ssl, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, page));
        View sslDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNull(withText(sslDialog, "continue"));
        withText(sslDialog, "cancel").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(proceededCancelled[0]);
        assertTrue(proceededCancelled[1]);

        // A game's store link opens the store app, an intent:// link goes to the system as browsable.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.example.game"));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.game"), store.getData());
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://play/#Intent;scheme=https;package=com.example.game;end"));
        Intent system = shadowOf(app).getNextStartedActivity();
        assertTrue(system.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("com.example.game", system.getPackage());
        assertEquals(null, system.getComponent());
    }

    @Test
    public void theGameTabHidesWhenTheConfigTurnsTheTabGameOff() {
        JsonObject saved = games.configV2;
        try {
            // The tab's game (sort 1) is "off": the tab hides and the state "off" is kept.
            JsonObject tabOff = saved.deepCopy();
            tabOff.getAsJsonArray("games").get(0).getAsJsonObject().addProperty("visible", "off");
            games.configV2 = tabOff;
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> "off".equals(SpUtils.getData("key_tab_game_thumb", "")));
            assertEquals(View.GONE, main.findViewById(R.id.main_tab_game_iv).getVisibility());
        } finally {
            games.configV2 = saved;
        }
    }

    @Test
    public void aBannerGameOpensFullScreenAfterTheGameCentreAdAndBackReturns() {
        AdvertRoutes adverts = server.routes(AdvertRoutes.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner<?, ?> banner = main.findViewById(R.id.banner2);
        await(() -> banner.getRealCount() == 2 && AppConfig.getInstance().getAdvertConfigBean().getConfig_item() != null);
        assertTrue(games.reports.containsKey("102/show/puzzle-1"));
        idle(1);
        View page = withText(banner, "Sky Runner");
        assertNotNull(page);
        while (page.getParent() != banner.getViewPager2().getChildAt(0)) page = (View) page.getParent();

        // A tap: the game-centre interstitial loads and shows, then the game opens full screen.
        page.performClick();
        BannerGameFragment gamePage = fragment(main, BannerGameFragment.class);
        await(() -> url("game/page?games_id=102&appid=runner-2").equals(shadowOf(gamePage.wb_content).getLastLoadedUrl()));
        assertEquals(1, (int) adverts.counts.get(SpUtils.getData("key_user_id", "") + "/6/show"));
        assertEquals(View.GONE, main.findViewById(R.id.main_bottom_navigator_rg).getVisibility());
        ViewPager pager = main.findViewById(R.id.main_container_vp);
        assertTrue(pager.getCurrentItem() > 3);
        await(() -> games.reports.containsKey("102/click/runner-2"));

        // Back in the title bar: the home tab and the bottom bar return; the page goes back to the
        // banner's default game.
        gamePage.getView().findViewById(R.id.title_bar_left_ll).performClick();
        idle(1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_bottom_navigator_rg).getVisibility());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(url("game/page?games_id=102"), shadowOf(gamePage.wb_content).getLastLoadedUrl());
    }

    @Test
    public void aVideoBannerPlaysTheGamesClipOverItsCover() throws InterruptedException {
        JsonObject saved = games.configV2;
        try {
            JsonObject video = saved.deepCopy();
            video.getAsJsonArray("games").get(1).getAsJsonObject().getAsJsonObject("personal_games").addProperty("display_style", 4);
            games.configV2 = video;
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Banner<?, ?> banner = main.findViewById(R.id.banner2);
            await(() -> banner.getRealCount() == 1);
            // Style 4 is one big card: the first game only, its clip looping under its cover.
            View cover = banner.findViewById(R.id.ivBigBanner);
            assertEquals(View.VISIBLE, cover.getVisibility());
            // The player fetches the clip from the server; once it is ready the cover goes and
            // the play is reported (the player runs on the clock, so the clock is moved on).
            for (int i = 0; i < 100 && !games.reports.containsKey("102/vplay/puzzle-1"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertTrue(games.clipFetches > 0);
            assertTrue(games.reports.containsKey("102/vplay/puzzle-1"));
            assertEquals(View.GONE, cover.getVisibility());
        } finally {
            games.configV2 = saved;
        }
    }

    @Test
    public void theStandAloneGameScreenOpensItsGameAndTheDialogScreenCloses() {
        Intent open = new Intent(app, GameActivity.class)
                .putExtra("value", url("game/page?games_id=101")).putExtra("games_id", "101");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, open).setup().get();
        WebView web = game.findViewById(R.id.wb_content);
        assertEquals(url("game/page?games_id=101"), shadowOf(web).getLastLoadedUrl());
        await(() -> games.reports.containsKey("101/open"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url("game/page?games_id=101"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        GlobalDialogActivity dialog = Robolectric.buildActivity(GlobalDialogActivity.class).setup().get();
        assertTrue(dialog.isFinishing());
    }
}
