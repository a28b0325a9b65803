package com.lanremex.hyfit.function.home;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.home.fragment.DataFragment;
import com.lanremex.hyfit.function.home.fragment.GameFragment;
import com.lanremex.hyfit.function.home.fragment.MyFragment;
import com.lanremex.hyfit.observerModule.TargetHelper;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.GameRoutes;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.SportIssuedUtil;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.lanremex.hyfit.function.home.fragment.HomeFragment;
import com.lanremex.hyfit.function.home.activity.EditCardActivity;
import com.lanremex.hyfit.function.home.activity.HrMeasureActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.HomeBottomTabAdapter;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.stubwatch.StandInWatch;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import static com.lanremex.hyfit.function.home.HomeTestSupport.await;
import static com.lanremex.hyfit.function.home.HomeTestSupport.closeAll;
import static com.lanremex.hyfit.function.home.HomeTestSupport.idle;
import static com.lanremex.hyfit.function.home.HomeTestSupport.launchMain;
import static com.lanremex.hyfit.function.home.HomeTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen (issue 9) from a signed-in start: its tabs, the Home tab's step ring, cards,
 * weather and watch linking, and what it does at start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void closeScreens() {
        closeAll();
    }

    private static Object page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_container_vp);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    @Test
    public void tabsFollowTheBarAndTheServerShowsTheGameTab() {
        login();
        MainActivity main = launchMain();
        View gameIcon = main.findViewById(R.id.main_tab_game_iv);
        await(() -> "on".equals(SpUtils.getData("key_tab_game_thumb", "")));
        assertEquals(View.VISIBLE, gameIcon.getVisibility());

        main.findViewById(R.id.main_tab_data_rbtn).performClick();
        assertTrue(page(main) instanceof DataFragment);
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        assertTrue(page(main) instanceof MyFragment);

        // The game page is a web page: back walks its history.
        gameIcon.performClick();
        GameFragment game = (GameFragment) page(main);
        await(() -> game.wb_content.getUrl() != null);
        String gameUrl = game.wb_content.getUrl();
        // a link followed inside the game
        shadowOf(game.wb_content).pushEntryToHistory(gameUrl);
        shadowOf(game.wb_content).pushEntryToHistory(gameUrl + "&level=2");
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(game.wb_content).getGoBackInvocations());

        // Switched off on the server, the game tab is gone at the next start and "my" moves up.
        GameRoutes games = ServerTestSupport.server().routes(GameRoutes.class);
        String config = games.configV2.toString();
        try {
            games.configV2 = com.google.gson.JsonParser.parseString(config.replace("\"on\"", "\"off\"")).getAsJsonObject();
            MainActivity next = launchMain();
            await(() -> "off".equals(SpUtils.getData("key_tab_game_thumb", "")));
            idle(100);
            assertEquals(View.GONE, next.findViewById(R.id.main_tab_game_iv).getVisibility());
            next.findViewById(R.id.main_tab_my_rbtn).performClick();
            assertTrue(page(next) instanceof MyFragment);
            assertEquals(3, ((ViewPager) next.findViewById(R.id.main_container_vp)).getCurrentItem());
        } finally {
            games.configV2 = com.google.gson.JsonParser.parseString(config).getAsJsonObject();
        }
    }

    @Test
    public void stepRingShowsTodaysStepsInTheChosenUnitAndFollowsTheTarget() {
        login();
        DayMinuteStepEntity hour = new DayMinuteStepEntity();
        hour.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + " 08:00:00");
        hour.setSteps(3000);
        hour.setDistance(2100);
        hour.setCalorie(90000);
        StepServiceImpl.getInstance().saveDayMinuteStep(Collections.singletonList(hour));
        SpUtils.saveData("key_device_unit", 0);

        MainActivity main = launchMain();
        idle(1000);
        assertEquals("3000", ((TextView) main.findViewById(R.id.total_step_tv)).getText().toString());
        assertEquals("1.30", ((TextView) main.findViewById(R.id.home_distance_tv)).getText().toString());
        assertEquals(main.getString(R.string.unit_distance_ft), ((TextView) main.findViewById(R.id.home_distance_unit_tv)).getText().toString());
        assertEquals("90.00", ((TextView) main.findViewById(R.id.home_calorie_tv)).getText().toString());
        assertEquals("60%", ((TextView) main.findViewById(R.id.home_target_step_tv)).getText().toString());

        TargetHelper.getInstance().notify("10000");
        idle(100);
        assertEquals("30%", ((TextView) main.findViewById(R.id.home_target_step_tv)).getText().toString());
    }

    @Test
    public void cardsFollowTheWatchAndTheEditedOrderAndOpenTheirScreens() {
        login();
        StandInWatch watch = new StandInWatch().install();
        SharePreferenceDevice.saveShareDevice(RuntimeEnvironment.getApplication(), new DeviceBean(watch.getMac(), watch.getName(), true));
        MainActivity main = launchMain();
        RecyclerView cards = main.findViewById(R.id.home_bottom_tab_recycler);
        HomeBottomTabAdapter adapter = (HomeBottomTabAdapter) cards.getAdapter();
        await(() -> MBleManager.getInstance().isConnect() && adapter.getData().size() > 1);
        idle(1500);
        // steps first, then every measurement the watch reports
        assertEquals(Arrays.asList(2, 0, 1, 3, 4, 5, 11, 10), adapter.getData());

        // Edit lists heart rate, sleep, steps...: the user drags sleep to the top; the order is kept when the screen closes.
        main.findViewById(R.id.home_edit_card_tv).performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditCardActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<EditCardActivity> editController = Robolectric.buildActivity(EditCardActivity.class, edit).setup();
        editController.get().onMove(1, 0);
        editController.pause().stop().destroy();
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(1, 0, 2, 3, 4, 5, 11, 10), adapter.getData());

        // A tap opens the card's screen: sleep its history, heart rate a measurement (the watch is connected).
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 480, 4000);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(HistoryOfSleepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(HrMeasureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshAsksTheWatchForTodayAtMostEveryFiveSeconds() {
        login();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        StandInWatch watch = new StandInWatch().install().setBindAnswer(true, false)
                .addHourSteps(today, 8, 3000, 2100, 90000).setTodayTotal(3000, 2100, 90);
        SharePreferenceDevice.saveShareDevice(RuntimeEnvironment.getApplication(), new DeviceBean(watch.getMac(), watch.getName(), true));
        MainActivity main = launchMain();
        TextView steps = main.findViewById(R.id.total_step_tv);
        await(() -> NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL && "3000".equals(steps.getText().toString())); 

        watch.addHourSteps(today, 9, 1000, 700, 30000).setTodayTotal(4000, 2800, 120);
        HomeFragment home = (HomeFragment) page(main);
        home.onRefresh();
        home.onRefresh();
        // the watch's answer is stored and its new total shows
        await(() -> "4000".equals(steps.getText().toString()));
        assertEquals("4000", StepServiceImpl.getInstance().totalDataByMinuteData(today).getSteps());
        assertEquals(1, watch.getFrames(5, SportIssuedUtil.KEY_SYNC_TODAY_HISTORY).size());
        idle(5000);
        home.onRefresh();
        await(() -> watch.getFrames(5, SportIssuedUtil.KEY_SYNC_TODAY_HISTORY).size() == 2);
    }
}
