/*
 * Runs the points screens with Robolectric against the local server. The @Before step creates a
 * fresh account, stores its authcode and uid in SpUtils, turns off the automatic guide and clears
 * process-wide AppConfig state. Each test launches an activity, clicks views and awaits the text
 * the server's answers produce. Payments are checked on the server side through account.cash, and
 * what the user sees through views, the latest dialog or the latest toast. The video test lowers
 * the server's daily quota and cooldown and restores both in a finally block.
 */
package com.lanremex.hyfit.function.points;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.advert.AdHelper;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.points.activity.MyPointsActivity;
import com.lanremex.hyfit.function.points.activity.PointsDetailActivity;
import com.lanremex.hyfit.function.points.activity.PointsMissionActivity;
import com.lanremex.hyfit.function.points.activity.StrategyActivity;
import com.lanremex.hyfit.function.points.adapter.SignInAdapter;
import com.lanremex.hyfit.network.request.RequestUtils;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.AdvertRoutes;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.lanremex.hyfit.stubserver.PointsRoutes;
import com.lanremex.hyfit.stubserver.ServerState;
import com.superluo.textbannerlibrary.TextBannerView;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points jobs, each through its screen against the local server: the daily check-in, the
 * tasks, the rewarded video with its quota and countdown, and the points history, guide and
 * exchange banner.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    private final LocalServer server = ServerTestSupport.server();
    /**
     * A new server account per test, so its cash starts at zero and every task is open.
     */
    private ServerState.Account account;

    @Before
    public void logIn() {
        // The login's authcode is what the app sends, so it must be stored before any screen is
        // launched.
        account = server.state.newAccount();
        Map<String, Object> login = server.state.login(account, null);
        SpUtils.saveData("key_login_authcode", login.get("authcode"));
        SpUtils.saveData("key_user_id", account.uid);
        // The guide opens by itself only on the first visit; the guide test clears this.
        SpUtils.saveData("show_strategy", false);
        // Process-wide state a former test may have left.
        AppConfig.getInstance().setAdvertDailyBean(null);
        // The task test expects task "7" to start receivable; a task left marked by an earlier
        // test would break that.
        AppConfig.getInstance().getTaskMap().clear();
    }

    /**
     * setup takes the activity through create, start and resume; idle then runs main-thread work
     * already posted, while later server answers are waited for with await.
     */
    private static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Fails the test when no dialog has been shown yet, instead of throwing on a null dialog.
     */
    private static String latestDialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Native graphics give views real measured widths and text metrics, which the title-width
     * check needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkInAddsTheDaysPointsOnceADay() {
        MyPointsActivity activity = launch(MyPointsActivity.class);
        TextView signIn = text(activity, R.id.points_sign_in_tv);
        // This label only reads "+50" once the check-in data has loaded, so later checks see the
        // filled grid.
        await(() -> "+50".equals(text(activity, R.id.points_sign_award_last_tv).getText().toString()));
        RecyclerView grid = activity.findViewById(R.id.points_sign_in_recycler);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertTrue(signIn.isClickable());

        signIn.performClick();
        // Clicking starts a request; the button turns unclickable and reads "Checked in" only
        // after the server answers.
        await(() -> !signIn.isClickable() && signIn.getText().toString().startsWith("Checked in"));
        // The first day pays 10 points on the server, and only the first entry of the grid is
        // marked finished.
        assertEquals(10, account.cash, 0);
        assertTrue(((SignInAdapter) grid.getAdapter()).getData().get(0).isFinished());
        assertFalse(((SignInAdapter) grid.getAdapter()).getData().get(1).isFinished());
        assertEquals("You earned 10 points", latestDialogText(R.id.dialog_sign_in_points_award_tv));
        // the dialog is wider than its texts need: its title reads whole on one line
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_in_continuous_tv);
        // The text area (width minus both paddings) must be at least the single-line width the
        // title's paint asks for, otherwise the title would wrap.
        assertTrue(title.getWidth() - title.getTotalPaddingLeft() - title.getTotalPaddingRight()
                >= Layout.getDesiredWidth(title.getText(), title.getPaint()));

        // The same day again: the screen offers no check-in, and the server would pay nothing.
        MyPointsActivity again = launch(MyPointsActivity.class);
        await(() -> text(again, R.id.points_sign_in_tv).getText().toString().startsWith("Checked in"));
        assertFalse(text(again, R.id.points_sign_in_tv).isClickable());
        // The balance reads 10 on the second visit: the first check-in was the only payment.
        await(() -> "10".equals(text(again, R.id.my_points_balance_tv).getText().toString()));
    }

    @Test
    public void aTaskDoneOnThePhoneIsClaimedOnTheTaskScreen() {
        MyPointsActivity points = launch(MyPointsActivity.class);
        // All 7 tasks are open for a new account.
        await(() -> "7".equals(text(points, R.id.my_points_mission_num_tv).getText().toString()));
        text(points, R.id.my_points_earn_tv).performClick();
        Intent next = shadowOf(points).getNextStartedActivity();
        assertEquals(PointsMissionActivity.class.getName(), next.getComponent().getClassName());

        // A heart-rate measurement was taken: the measure screen marks its task done.
        assertTrue(AppConfig.getInstance().isTaskReceive("7"));
        AppConfig.getInstance().setTask("7", "1");

        // Built from the captured intent, so the mission screen gets whatever extras the points
        // screen put in it.
        PointsMissionActivity mission = Robolectric.buildActivity(PointsMissionActivity.class, next).setup().get();
        TextView measure = text(mission, R.id.points_mission_realtime_test_go_tv);
        // "(0/3)" means no daily task is claimed yet; the measured one shows "Claim" and the
        // workout one still "Go".
        await(() -> "(0/3)".equals(text(mission, R.id.points_mission_daily_task_num_tv).getText().toString()));
        assertEquals("Claim", measure.getText().toString());
        assertEquals("+10 points", text(mission, R.id.points_mission_realtime_test_award_tv).getText().toString());
        assertEquals("Go", text(mission, R.id.points_mission_keep_workout_go_tv).getText().toString());

        measure.performClick();
        // Claiming goes through the server: 10 points are paid, the daily count becomes "(1/3)"
        // and the button is disabled.
        await(() -> "Done".equals(measure.getText().toString()));
        assertEquals(10, account.cash, 0);
        assertEquals("(1/3)", text(mission, R.id.points_mission_daily_task_num_tv).getText().toString());
        assertFalse(measure.isEnabled());
        // The mission screen sets RESULT_OK for the screen that started it once a task has been
        // claimed.
        assertEquals(Activity.RESULT_OK, shadowOf(mission).getResultCode());

        // "Go" on the workout task opens the main screen's sport page.
        text(mission, R.id.points_mission_keep_workout_go_tv).performClick();
        Intent sport = shadowOf(mission).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), sport.getComponent().getClassName());
        // The extra "mission_sport" set to 1 asks the main screen for its sport page.
        assertEquals(1, sport.getIntExtra("mission_sport", 0));
    }

    /** Accepts the "watch a video" prompt; the ad plays and the reward dialog follows. */
    private void watchVideo(Activity activity, int paidBefore, int balanceId) {
        // The prompt dialog may appear only after a server round trip, so its button is awaited.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_video_reward_prompt_btn_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_video_reward_prompt_btn_tv).performClick();
        // The ad plays; the ad network verifies the reward with the server, which pays it; the
        // screen reads the new balance and shows what was earned.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_video_reward_get_tv) != null);
        assertEquals(paidBefore + 10, account.cash, 0);
        assertEquals("You got 10 points", latestDialogText(R.id.dialog_video_reward_get_tv));
        assertEquals("Reward received", latestDialogText(R.id.dialog_video_reward_points_num_tv));
        assertEquals(String.valueOf(paidBefore + 10), text(activity, balanceId).getText().toString());
        // Closes the reward dialog so the screen is left as a user would leave it.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Lets the cooldown after a video pass (AdHelper keeps it in wall-clock seconds). */
    private static void waitForCooldown() {
        // getRewardNextTime is in epoch seconds. The loop runs due main-looper work in 200 ms
        // steps until the current second passes it, then two more seconds so delayed work such as
        // the countdown can finish.
        long until = AdHelper.getInstance().getRewardNextTime();
        while (System.currentTimeMillis() / 1000 <= until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aWatchedVideoIsVerifiedPaidAndCountedAgainstTheQuota() {
        AdvertRoutes adverts = server.routes(AdvertRoutes.class);
        // The show rule for position "5" holds next_time, the cooldown after a video; both it and
        // the daily limit are saved before they are changed.
        JsonObject showRule = adverts.config.getAsJsonObject("config").getAsJsonObject("advert_limit")
                .getAsJsonObject("onshow").getAsJsonObject("5");
        int limit = adverts.dailyVideoLimit;
        int cooldown = showRule.get("next_time").getAsInt();
        // A quota of 2 and a 3-second cooldown keep the test short: two videos, then a refused
        // third.
        adverts.dailyVideoLimit = 2;
        showRule.addProperty("next_time", 3);
        try {
            // The app only sees the changed next_time after fetching the advert config again, so
            // this runs and is awaited before any screen opens.
            RequestUtils.getAdvertConfig();
            await(() -> AppConfig.getInstance().getAdvertConfigBean().getConfig_item() != null);

            MyPointsActivity points = launch(MyPointsActivity.class);
            TextView go = text(points, R.id.my_points_watch_video_tv);
            // "(0/2)" shows the lowered quota as the server reports it.
            await(() -> "(0/2)".equals(text(points, R.id.my_points_video_num_tv).getText().toString()));
            go.performClick();
            watchVideo(points, 0, R.id.my_points_balance_tv);
            // The next video only after the cooldown the show rule sets: a countdown ring.
            assertEquals(View.VISIBLE, points.findViewById(R.id.my_points_video_timer_progress).getVisibility());
            // During the cooldown the button is unclickable and the countdown ring shows; after
            // it, the button reads "GO" again.
            assertFalse(go.isClickable());
            waitForCooldown();
            assertEquals("GO", go.getText().toString());
            assertTrue(go.isClickable());

            // The second from the points history's "earn points".
            PointsDetailActivity detail = launch(PointsDetailActivity.class);
            // The history screen shows 10 available points from the first video before the second
            // one is watched.
            await(() -> "10".equals(text(detail, R.id.points_detail_available_tv).getText().toString()));
            detail.findViewById(R.id.points_detail_earn_ll).performClick();
            watchVideo(detail, 10, R.id.points_detail_available_tv);
            // The server counted both videos, one from each screen, against the same daily quota.
            assertEquals(2, account.videosWatched);

            // The day's quota is used up: the server's count refuses a third.
            waitForCooldown();
            go.performClick();
            // The third try is refused by the server's count: a toast and the limit image appear
            // and cash stays at 20.
            await(() -> "You have watched all videos for today".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, points.findViewById(R.id.my_points_video_limit_img).getVisibility());
            assertEquals(20, account.cash, 0);
        } finally {
            // Restored even when an assertion fails, so the server's quota and cooldown return to
            // their former values.
            adverts.dailyVideoLimit = limit;
            showRule.addProperty("next_time", cooldown);
        }
    }

    @Test
    public void historyGuideAndExchangeBanner() {
        // Twelve credits of 1 to 12 points add up to 78, the available balance checked on the
        // history screen.
        for (int i = 1; i <= 12; i++) {
            account.credit(i, "Record " + i);
        }
        SpUtils.saveData("show_strategy", true);
        MyPointsActivity points = launch(MyPointsActivity.class);
        // The guide opens by itself on the first visit only.
        assertEquals(StrategyActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
        assertFalse((boolean) SpUtils.getData("show_strategy", true));
        StrategyActivity guide = launch(StrategyActivity.class);
        guide.findViewById(R.id.strategy_ok_tv).performClick();
        // The guide's OK button only finishes the guide.
        assertTrue(guide.isFinishing());

        // The exchange banner names the payers, partly hidden.
        TextBannerView banner = points.findViewById(R.id.my_points_text_banner);
        // The banner text arrives from the server, so its first line is awaited before the masked
        // name is checked.
        await(() -> ((TextView) banner.getChildAt(0)).getText().toString().startsWith("A"));
        assertTrue(((TextView) banner.getChildAt(0)).getText().toString().startsWith("Al*"));

        text(points, R.id.my_points_detail_tv).performClick();
        Intent detail = shadowOf(points).getNextStartedActivity();
        PointsDetailActivity activity = Robolectric.buildActivity(PointsDetailActivity.class, detail).setup().get();
        android.widget.ListView list = activity.findViewById(R.id.points_detail_record_list);
        // The history loads ten records per page, newest first, so the first item is "Record 12".
        await(() -> list.getAdapter().getCount() == 10);
        assertEquals("78", text(activity, R.id.points_detail_available_tv).getText().toString());
        assertEquals("Record 12", ((com.lanremex.hyfit.network.bean.PointsRecordBean.DataBean) list.getAdapter().getItem(0)).getTitle());
        activity.findViewById(R.id.points_detail_load_ll).performClick();
        // "Load more" brings the last two records; with none left, the load row is hidden.
        await(() -> list.getAdapter().getCount() == 12);
        assertEquals(View.GONE, activity.findViewById(R.id.points_detail_load_ll).getVisibility());
    }
}
