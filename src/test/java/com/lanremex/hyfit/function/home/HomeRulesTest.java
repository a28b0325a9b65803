/*
 * Robolectric tests of the Home card list, the step ring's number formatting and the battery icon
 * bands. The card test links a StandInWatch, then overrides the static feature flags in
 * BleDataUtils and the saved order in SpUtils and calls HomeFragment.setBottomGrid to rebuild the
 * list. The ring test pushes totals through StepDataHelper, and the battery test calls
 * BatteryUtils on a bare ImageView. After each test its screens and watch link are closed and the
 * skin is set back to light.
 */
package com.lanremex.hyfit.function.home;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepDataHelper;
import com.lanremex.hyfit.function.device.utils.BatteryUtils;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.home.fragment.HomeFragment;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.HomeBottomTabAdapter;
import com.lanremex.hyfit.sharedpreferences.DeviceBean;
import com.lanremex.hyfit.sharedpreferences.SharePreferenceDevice;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubwatch.StandInWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lanremex.hyfit.function.home.HomeTestSupport.closeAll;
import static com.lanremex.hyfit.function.home.HomeTestSupport.idle;
import static com.lanremex.hyfit.function.home.HomeTestSupport.launchMain;
import static com.lanremex.hyfit.function.home.HomeTestSupport.login;
import static com.lanremex.hyfit.function.home.HomeTestSupport.synced;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the Home and My tabs rest on: which health cards show and in what order, how the step
 * ring shows distance, calories and progress, and how the battery level is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @After
    public void closeScreens() {
        closeAll();
        // The skin manager is a process-wide singleton and the battery test switches it to dark,
        // so it is reset for the tests that follow.
        SkinManager.getInstance().setCurSkinType(SkinType.SKIN_LIST_LIGHT);
    }

    private static HomeFragment home(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_container_vp);
        // Position 0 of the pager adapter is the Home page; the test calls setBottomGrid on it and
        // reads the outcome from the main screen's card list.
        return (HomeFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    private static List<Integer> cards(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.home_bottom_tab_recycler);
        // Copied, so a later rebuild of the adapter's data cannot change a list the test is still
        // comparing.
        return new ArrayList<>(((HomeBottomTabAdapter) list.getAdapter()).getData());
    }

    private static void features(boolean hr, boolean sleep, boolean bp, boolean temp, boolean spo2, int sportModes, boolean glu, boolean workout) {
        // These are static fields, so each call changes them for the whole process; the test sets
        // them right before each setBottomGrid.
        BleDataUtils.isShowHeartRate = hr;
        BleDataUtils.isShowSleep = sleep;
        BleDataUtils.isShowBloodPressure = bp;
        BleDataUtils.isShowTemperature = temp;
        BleDataUtils.isSupportBloodOxygen = spo2;
        BleDataUtils.supportSportMode = sportModes;
        BleDataUtils.isShowGlu = glu;
        BleDataUtils.isWorkout = workout;
    }

    @Test
    public void cardsFollowTheWatchsFeaturesAndTheSavedOrder() {
        login();
        StandInWatch watch = new StandInWatch().install();
        SharePreferenceDevice.saveShareDevice(RuntimeEnvironment.getApplication(), new DeviceBean(watch.getMac(), watch.getName(), true));
        MainActivity main = launchMain();
        synced(watch);
        // Lets queued main-looper work after the sync run before the list is rebuilt by hand.
        idle(1500);
        HomeFragment home = home(main);

        // no saved order: steps first, then the features in their fixed order (workout before glucose)
        features(true, true, true, true, true, 0x80 | 0x40 | 0x20 | 0x10, true, true);
        SpUtils.clearShareData("key_card_order");
        home.setBottomGrid();
        // With every flag on and the four sport-mode bits 0x80, 0x40, 0x20 and 0x10 set, twelve
        // cards come back with 2 first and 11 before 10.
        assertEquals(Arrays.asList(2, 0, 1, 3, 4, 5, 6, 7, 8, 9, 11, 10), cards(main));

        // a saved order is kept; features the watch lost go, new ones are added at the end; steps stay
        SpUtils.saveJsonData("key_card_order", Arrays.asList(5, 2, 0, 3));
        features(true, false, false, false, true, 0x20, false, true);
        home.setBottomGrid();
        // From the saved 5,2,0,3, card 3 is dropped because its feature is now off, 5, 2 and 0
        // keep their places, and 8 and 11, now enabled but not saved, are appended.
        assertEquals(Arrays.asList(5, 2, 0, 8, 11), cards(main));

        // sleep is left out when the hourly step data is switched off
        features(true, true, false, false, false, 0, false, false);
        SpUtils.saveJsonData("key_card_order", Arrays.asList(1, 2, 0));
        // From the saved 1,2,0 with hourly step data off, 1 goes and 2,0 is left; the setting is
        // switched back on after the check.
        SpUtils.saveData("key_show_hour_step_data", false);
        home.setBottomGrid();
        assertEquals(Arrays.asList(2, 0), cards(main));
        SpUtils.saveData("key_show_hour_step_data", true);

        // without a watch the saved order shows as it is
        closeAll();
        SharePreferenceDevice.clearAll(RuntimeEnvironment.getApplication());
        SpUtils.saveJsonData("key_card_order", Arrays.asList(3, 2, 1));
        features(false, false, false, false, false, 0, false, false);
        // A new main screen with no saved device and every flag off still shows the saved 3,2,1
        // unchanged.
        MainActivity offline = launchMain();
        idle(1500);
        assertEquals(Arrays.asList(3, 2, 1), cards(offline));
    }

    @Test
    public void theStepRingConvertsDistanceAndCaloriesAndCapsTheProgress() {
        login();
        MainActivity main = launchMain();
        idle(600);
        TextView distance = main.findViewById(R.id.home_distance_tv);
        TextView calories = main.findViewById(R.id.home_calorie_tv);
        TextView progress = main.findViewById(R.id.home_target_step_tv);
        DayStepEntity today = new DayStepEntity();
        today.setSteps("0");
        today.setDistance("0");
        today.setCalorie("0");
        today.setAim("10000");
        // Pushes the day's totals to the ring as a sync would; with all zeros each field shows its
        // empty form.
        StepDataHelper.getInstance().notifyCurrentTotalData(today);
        assertEquals("0.0", distance.getText().toString());
        assertEquals("0.0", calories.getText().toString());
        assertEquals("0%", progress.getText().toString());

        // metres and small calories are shown in thousands: 2500 m is 2.50 km or 1.55 mi (half up)
        today.setSteps("12345");
        today.setDistance("2500");
        today.setCalorie("123456");
        StepDataHelper.getInstance().notifyCurrentTotalData(today);
        assertEquals("2.50", distance.getText().toString());
        // Calorie 123456 becomes 123456 / 1000 = 123.456, rounded half up to 123.46; 12345 steps
        // of a 10000 aim is 123%, shown as 100%.
        assertEquals("123.46", calories.getText().toString());
        assertEquals("100%", progress.getText().toString());
        // Unit 0 shows miles: 2500 / 1609.344 = 1.553, shown as 1.55.
        SpUtils.saveData("key_device_unit", 0);
        StepDataHelper.getInstance().notifyCurrentTotalData(today);
        assertEquals("1.55", distance.getText().toString());

        today.setSteps("3333");
        // 3333 / 10000 is 33.33%, shown as 33%.
        StepDataHelper.getInstance().notifyCurrentTotalData(today);
        assertEquals("33%", progress.getText().toString());
    }

    @Test
    public void theBatteryIsDrawnInSixBandsPerSkin() {
        ImageView battery = new ImageView(RuntimeEnvironment.getApplication());
        // Each pair is a level and the icon expected for it, taken at both ends of every band: 85
        // to 100, 70 to 84, 50 to 69, 30 to 49, 10 to 29 and 0 to 9, the lowest band having no
        // light variant.
        int[][] bands = {{100, R.mipmap.icon_device_battery_6_light}, {85, R.mipmap.icon_device_battery_6_light},
                {84, R.mipmap.icon_device_battery_5_light}, {70, R.mipmap.icon_device_battery_5_light},
                {69, R.mipmap.icon_device_battery_4_light}, {50, R.mipmap.icon_device_battery_4_light},
                {49, R.mipmap.icon_device_battery_3_light}, {30, R.mipmap.icon_device_battery_3_light},
                {29, R.mipmap.icon_device_battery_2_light}, {10, R.mipmap.icon_device_battery_2_light},
                {9, R.mipmap.icon_device_battery_1}, {0, R.mipmap.icon_device_battery_1}};
        for (int[] band : bands) {
            BatteryUtils.setBattery(battery, band[0]);
            assertEquals("level " + band[0], band[1], shadowOf(battery.getDrawable()).getCreatedFromResId());
        }
        // In the dark skin the levels map to the icons without the light suffix; level 5 gets the
        // same lowest icon as in the light skin.
        SkinManager.getInstance().setCurSkinType(SkinType.SKIN_LIST_DARK);
        BatteryUtils.setBattery(battery, 90);
        assertEquals(R.mipmap.icon_device_battery_6, shadowOf(battery.getDrawable()).getCreatedFromResId());
        BatteryUtils.setBattery(battery, 5);
        assertEquals(R.mipmap.icon_device_battery_1, shadowOf(battery.getDrawable()).getCreatedFromResId());
    }
}
