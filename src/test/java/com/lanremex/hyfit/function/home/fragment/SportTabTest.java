/*
 * Drives the main screen's Sport tab over stored workout rows and a live GPS run. Rows saved
 * through the sport data manager before the tab is built must show up as this week's count and
 * kilometres on each mode's page; pages are found by the text of their week line. One test feeds
 * location fixes through the LocationManager shadow into the started sport screen and checks that
 * the same tab page updates afterwards. Other tests check the permission request made on start
 * without grants, the mode's record list with its month headers, and the settings screen's
 * switches carrying over to a new sport screen.
 */
package com.lanremex.hyfit.function.home.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brirolor.sportmodule.R;
import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.lanremex.hyfit.AppConfig;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.sport.ModeRecordActivity;
import com.lanremex.hyfit.function.sport.SportSettingActivity;
import com.ys.module.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Calendar;

/**
 * The Sport tab from the main screen: this week's count and distance per mode, a GPS run started
 * from it (fed through Robolectric's location shadow) that the tab then counts, and the mode's
 * records and the workout settings it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SportTabTest {

    /**
     * Runs everything queued on the main looper, so clicks and data loads have updated the views
     * before they are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inserts one finished workout of the given mode, starting at the calendar's instant and dated
     * by its day. The distance is in metres and the tab shows it as kilometres with two decimals;
     * the duration is fixed at 600.
     */
    private static void save(Calendar day, int mode, double distance) {
        SportDataBean bean = new SportDataBean();
        bean.setStartTime(day.getTimeInMillis());
        bean.setDate(DateUtils.YYYY_MM_DD_DATA.format(day.getTime()));
        bean.setSportMode(mode);
        bean.setDistance(distance);
        bean.setDuration(600);
        SportDataManagerFactory.getInstance().getSportDataManager().insert(bean);
    }

    /**
     * Builds the main screen fully, then switches to the Sport tab, draining the looper after each
     * step so the tab's pages exist before page() looks for them.
     */
    private static MainActivity sportTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(com.lanremex.hyfit.R.id.main_tab_sport_rbtn).performClick();
        idle();
        return main;
    }

    /** The Sport tab's page whose week line names the mode, after choosing it by its title. */
    private static View page(MainActivity main, int titleId, String modeName) {
        // Clicking the title selects that mode's page. The pager can hold neighbouring pages as
        // children too, so the selected one is picked by its week line naming the mode rather than
        // by child position. No match fails the test.
        main.findViewById(titleId).performClick();
        idle();
        ViewGroup pager = main.findViewById(com.lanremex.hyfit.R.id.fragment_sport_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(com.lanremex.hyfit.R.id.fragment_sport_week_total_tv)).getText().toString().contains(modeName)) {
                return page;
            }
        }
        throw new AssertionError("no page for " + modeName);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void weekRunsFromMondayToToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 12);
        today.set(Calendar.MINUTE, 0);
        // Monday of this week, as the tab counts weeks (Monday first).
        Calendar monday = Calendar.getInstance();
        // Days since Monday: DAY_OF_WEEK counts Sunday as 1, so Sunday (1) gives 6, Monday (2)
        // gives 0 and Saturday (7) gives 5.
        int fromMonday = (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        monday.add(Calendar.DATE, -fromMonday);
        monday.set(Calendar.HOUR_OF_DAY, 7);
        // The day before this week's Monday; its 5000 m row must not be counted, which shows the
        // week starts on Monday.
        Calendar lastSunday = (Calendar) monday.clone();
        lastSunday.add(Calendar.DATE, -1);
        save(today, 0, 1500);
        save(monday, 0, 1000);
        save(lastSunday, 0, 5000);
        today.add(Calendar.MINUTE, 1);
        save(today, 1, 2500);
        today.add(Calendar.MINUTE, 1);
        save(today, 2, 12346);

        MainActivity main = sportTab();
        View walking = page(main, com.lanremex.hyfit.R.id.fragment_sport_walking_title_tv, "walking");
        // Walking is mode 0: the rows from today and Monday count, 1500 + 1000 m = 2.50 km, while
        // last Sunday's row is left out.
        assertEquals("This week, walking: 2 times", text(walking, com.lanremex.hyfit.R.id.fragment_sport_week_total_tv));
        assertEquals("2.50", text(walking, com.lanremex.hyfit.R.id.fragment_sport_distance_tv));
        View cycling = page(main, com.lanremex.hyfit.R.id.fragment_sport_cycling_title_tv, "cycling");
        assertEquals("This week, cycling: 1 times", text(cycling, com.lanremex.hyfit.R.id.fragment_sport_week_total_tv));
        // Cycling is mode 2: one row of 12346 m, i.e. 12.346 km, shown rounded to 12.35.
        assertEquals("12.35", text(cycling, com.lanremex.hyfit.R.id.fragment_sport_distance_tv));
    }

    /**
     * Hands one GPS fix at the given latitude and longitude 0 to the location shadow, with 5 m
     * accuracy and the current wall and elapsed-realtime clocks. The looper is then drained so the
     * sport screen handles the fix before the next one arrives.
     */
    private static void send(LocationManager locationManager, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(0);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    @Test
    public void startRecordsAGpsRunThatTheTabCounts() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting fine location and activity recognition up front lets start go straight to the
        // sport screen; without them it asks for both, as the permission test below checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Task "6" starts at "0"; the finished run should leave it at "1", as the last check
        // shows.
        AppConfig.getInstance().setTask("6", "0");
        MainActivity main = sportTab();
        View running = page(main, com.lanremex.hyfit.R.id.fragment_sport_run_title_tv, "Running");
        // The running page starts with no rows this week, so any count seen later comes from the
        // run recorded here.
        assertEquals("This week, Running: 0 times", text(running, com.lanremex.hyfit.R.id.fragment_sport_week_total_tv));

        running.findViewById(com.lanremex.hyfit.R.id.fragment_sport_start_img).performClick();
        // Start opens the sport screen with extra sportMode 1, the running mode, which is then
        // built from that same intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SportActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("sportMode", -1));
        SportActivity sport = Robolectric.buildActivity(SportActivity.class, started).setup().get();
        // Advances the looper clock three seconds, so tasks the sport screen schedules right after
        // it starts have run before the first fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 2 km north in 10 minutes: 1 km per 5 minutes.
        for (int i = 0; i <= 10; i++) {
            if (i > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            }
            // The latitude steps are 200 m each: i * 2000 / 10 metres divided by about 110574 m
            // per degree of latitude. Eleven fixes with ten 60 s gaps give 2 km in 10 minutes.
            send(locationManager, i * 2000.0 / 10 / 110574.0);
        }
        assertEquals("2.00", ((TextView) sport.findViewById(R.id.sport_distance_tv)).getText().toString());
        // Pause is clicked before end, the order in which the sport screen's buttons are used
        // here; after end the summary is read.
        sport.findViewById(R.id.sport_pause_tv).performClick();
        sport.findViewById(R.id.sport_end_tv).performClick();
        idle();
        // Pace is 10 minutes over 2 km: 5 minutes per km, shown as 5'00".
        assertEquals("5'00\"", ((TextView) sport.findViewById(R.id.sport_summary_pace_tv)).getText().toString());

        // The running page is the same view found before the run, so this checks that the tab
        // refreshes itself from the newly stored workout.
        assertEquals("This week, Running: 1 times", text(running, com.lanremex.hyfit.R.id.fragment_sport_week_total_tv));
        assertEquals("2.00", text(running, com.lanremex.hyfit.R.id.fragment_sport_distance_tv));
        assertEquals("1", AppConfig.getInstance().getTaskMap().get("6"));
    }

    /** On a first start, with nothing asked yet, start asks for what a workout needs. */
    @Test
    public void startAsksForTheWorkoutPermissions() {
        MainActivity main = sportTab();
        View running = page(main, com.lanremex.hyfit.R.id.fragment_sport_run_title_tv, "Running");
        running.findViewById(com.lanremex.hyfit.R.id.fragment_sport_start_img).performClick();
        idle();
        // No permissions were granted in this test, so the start click asks the main screen for
        // fine location and activity recognition, in that order.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION}, asked.requestedPermissions);
    }

    @Test
    public void recordsAndSettingsOpenFromTheTab() {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5, 8, 0, 0);
        // Three cycling rows (mode 2) across two months plus one mode-1 row. The record screen for
        // cycling should count only the three: 20000 + 15000 + 5000 m.
        save(day, 2, 20000);
        day.set(2024, Calendar.APRIL, 2, 8, 0, 0);
        save(day, 2, 15000);
        day.set(2024, Calendar.APRIL, 9, 8, 0, 0);
        save(day, 2, 5000);
        day.set(2024, Calendar.APRIL, 10, 8, 0, 0);
        save(day, 1, 3000);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = sportTab();
        View cycling = page(main, com.lanremex.hyfit.R.id.fragment_sport_cycling_title_tv, "cycling");

        cycling.findViewById(com.lanremex.hyfit.R.id.fragment_sport_history_img).performClick();
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(ModeRecordActivity.class.getName(), history.getComponent().getClassName());
        ModeRecordActivity records = Robolectric.buildActivity(ModeRecordActivity.class, history).setup().get();
        // Totals over the mode's rows: 40000 m = 40.00 km and 3 workouts; the mode-1 row is left
        // out.
        assertEquals("40.00", ((TextView) records.findViewById(com.lanremex.hyfit.R.id.header_mode_record_total_distance_tv)).getText().toString());
        assertEquals("3 workouts", ((TextView) records.findViewById(com.lanremex.hyfit.R.id.header_mode_record_total_times_tv)).getText().toString());
        ListView list = records.findViewById(com.lanremex.hyfit.R.id.mode_record_list_view);
        // Latest first; April's first row heads the month with its two sports.
        View april = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, april.findViewById(com.lanremex.hyfit.R.id.item_mode_record_month_header_rl).getVisibility());
        assertEquals("2 workouts", ((TextView) april.findViewById(com.lanremex.hyfit.R.id.item_mode_record_month_times_tv)).getText().toString());
        assertEquals("20.00 km", ((TextView) april.findViewById(com.lanremex.hyfit.R.id.item_mode_record_month_distance_tv)).getText().toString());
        assertEquals("5.00", ((TextView) april.findViewById(com.lanremex.hyfit.R.id.item_mode_record_distance_tv)).getText().toString());
        View aprilSecond = list.getAdapter().getView(2, null, list);
        // The month's second row hides its header, so each month is labelled only once.
        assertEquals(View.GONE, aprilSecond.findViewById(com.lanremex.hyfit.R.id.item_mode_record_month_header_rl).getVisibility());

        cycling.findViewById(com.lanremex.hyfit.R.id.fragment_sport_setting_img).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SportSettingActivity.class.getName(), settings.getComponent().getClassName());
        SportSettingActivity settingActivity = Robolectric.buildActivity(SportSettingActivity.class, settings).setup().get();
        // Each click toggles one switch on the settings screen; a sport screen built afterwards
        // must read the stored values.
        settingActivity.findViewById(com.lanremex.hyfit.R.id.sport_setting_keep_screen_on_switch).performClick();
        settingActivity.findViewById(com.lanremex.hyfit.R.id.sport_setting_count_down_switch).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Fine location is granted so the sport screen can set itself up; it is built from a plain
        // intent carrying no mode extra.
        SportActivity sport = Robolectric.buildActivity(SportActivity.class, new Intent(app, SportActivity.class)).setup().get();
        // With the countdown switched off and keep-screen-on toggled, the new sport screen shows
        // no countdown and does not keep the screen on.
        assertEquals(View.GONE, sport.findViewById(R.id.sport_count_down_fl).getVisibility());
        assertEquals(false, sport.findViewById(R.id.sport_keep_on_rl).getKeepScreenOn());
    }
}
