/*
 * Tests the sport-record screens against a StandInWatch. Each test fills the watch with records,
 * builds a HomeCardsStart over it, opens one home card and reads that screen's views. openCard
 * returns the activity it opened. The helpers read text from TextViews and item counts from
 * RecyclerView adapters. Every test must assign app, because stop() calls app.stop() after each
 * test without a null check.
 */
package com.lanremex.hyfit.function.sport;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.function.device.SportModeActivity;
import com.lanremex.hyfit.function.home.HomeCardsStart;
import com.lanremex.hyfit.function.home.fragment.newHistory.DeviceSportRecordActivity;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubwatch.StandInWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The sport records the watch synced, opened from their home cards: the steps card's day (with
 * the day before), the workouts of a calendar day and the records of one sport mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SportRecordScreensTest {

    /**
     * Both dates use the yyyy-MM-dd form that the screens show and that the watch records take.
     * yesterday is taken as exactly 86400000 ms, or 24 hours, before now.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    private final String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
    private HomeCardsStart app;

    @After
    public void stop() {
        app.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads the adapter's item count rather than the laid-out children, so it needs no layout pass
     * first.
     */
    private static int rows(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /** Lays a list out and gives its first row. */
    private static View firstRow(RecyclerView list) {
        // A RecyclerView makes no child views until it is measured and laid out. The width is
        // fixed at 480 px and the height may grow to at most 800, so getChildAt has rows to
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // The first child is the top row. getChildAt gives null when the adapter bound no rows.
        return list.getChildAt(0);
    }

    @Test
    public void stepsOfTodayAndTheDayBeforeInMiles() {
        StandInWatch watch = new StandInWatch()
                .addHourSteps(today, 8, 2000, 1500, 100000)
                .addHourSteps(today, 17, 2000, 1500, 100000)
                .addHourSteps(yesterday, 9, 1000, 800, 50000);
        app = new HomeCardsStart(watch);
        // The unit is stored after the app is built but before the card opens. Its value 0 gives
        // the miles the asserts below expect.
        SpUtils.saveData("key_device_unit", 0);
        Activity screen = app.openCard(2);
        assertEquals(SportRecordActivity.class, screen.getClass());
        assertEquals(today, text(screen, R.id.sport_record_date_tv));
        // The figures are the two hours of today summed. 2000 + 2000 steps give 4000. 1500 + 1500
        // give 3000, which read as metres is 1.86 mi. 100000 + 100000 give 200000, shown as 200
        // kcal.
        assertEquals("4000", text(screen, R.id.sport_record_step_tv));
        assertEquals("1.86 mi", text(screen, R.id.sport_record_distance_tv));
        assertEquals("200 kcal", text(screen, R.id.sport_record_calorie_tv));
        // There is one row per recorded hour of today, here hours 8 and 17.
        assertEquals(2, rows(screen, R.id.sport_record_recycler));

        // The left arrow moves the screen one day back, to yesterday's single hour of 1000 steps.
        screen.findViewById(R.id.sport_record_left_img).performClick();
        assertEquals(yesterday, text(screen, R.id.sport_record_date_tv));
        assertEquals("1000", text(screen, R.id.sport_record_step_tv));
        assertEquals(1, rows(screen, R.id.sport_record_recycler));
    }

    @Test
    public void workoutsOfTheSelectedCalendarDay() {
        // Of each workout's numbers, the second is its start in seconds of the day and the third
        // its length, so 1800 s shows as 00:30:00. Mode 0 is asserted as running and mode 3 as
        // cycling.
        StandInWatch watch = new StandInWatch()
                .addWorkout(today, 9 * 3600, 1800, 0, 150000, 4000, 5000)
                .addWorkout(yesterday, 18 * 3600, 3600, 3, 300000, 20000, 0);
        app = new HomeCardsStart(watch);
        Activity screen = app.openCard(11);
        assertEquals(DeviceSportRecordActivity.class, screen.getClass());
        RecyclerView workouts = screen.findViewById(R.id.sport_recycler);
        // The screen opens on today and lists only the selected day's workouts, so yesterday's
        // ride is not counted.
        assertEquals(1, workouts.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.home_sport_run), text(firstRow(workouts), R.id.sport_type_name_tv));
        assertEquals("00:30:00", text(firstRow(workouts), R.id.sport_duration_tv));

        // Yesterday falls in the previous month when today is the 1st. For example, 2024-03-01 and
        // 2024-02-29 differ in their yyyy-MM prefix, so the calendar is turned back a month for
        // yesterday's cell to be on it.
        if (!yesterday.startsWith(today.substring(0, 7))) {
            screen.findViewById(R.id.switch_left_img).performClick();
        }
        View day = dayCell(screen.findViewById(R.id.calendar_recycler), yesterday);
        // Yesterday holds a workout, so its cell must show the sign view.
        assertEquals(View.VISIBLE, day.findViewById(R.id.calendar_sign_view).getVisibility());
        // Tapping the day's background selects it and refills the same list that was read above.
        day.findViewById(R.id.day_bg_ll).performClick();
        assertEquals(1, workouts.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.home_sport_cycling), text(firstRow(workouts), R.id.sport_type_name_tv));
    }

    /** The calendar cell of a day of the month shown. */
    private static View dayCell(RecyclerView calendar, String date) {
        // Laying the calendar out creates its cells. The row it returns is not needed here.
        firstRow(calendar);
        for (int i = 0; i < calendar.getChildCount(); i++) {
            View cell = calendar.getChildAt(i);
            TextView number = cell.findViewById(R.id.calendar_day_tv);
            // The day text must equal the date's part after yyyy-MM-. A cell whose text color is
            // 0xFF999999 is passed over even when its number matches.
            if (number.getText().toString().equals(date.substring(8)) && number.getCurrentTextColor() != 0xFF999999) {
                return cell;
            }
        }
        // Fails the test when no cell of the month shown matches.
        throw new AssertionError("no cell for " + date);
    }

    @Test
    public void recordsOfOneSportMode() {
        // These 29 feature bytes, as the watch reports them, lead card 6 to the sport-mode screen
        // that the title assert checks.
        byte[] features = new byte[29];
        features[0] = (byte) 0xAA;
        features[1] = 0x11;
        features[13] = (byte) 0xF0;
        // Each record takes a start and an end in seconds of the day, a mode, and two values. The
        // asserts below show the first value as the rate and the second as kcal. Only the two
        // records of mode 1 count toward the "2"; the mode 0 record is left out.
        StandInWatch watch = new StandInWatch()
                .setFeatures(features)
                .addSportMode(today, 10 * 3600, 10 * 3600 + 600, 1, 120, 80)
                .addSportMode(today, 11 * 3600, 11 * 3600 + 900, 1, 131, 90)
                .addSportMode(today, 12 * 3600, 12 * 3600 + 1200, 0, 140, 200);
        app = new HomeCardsStart(watch);
        Activity screen = app.openCard(6);
        assertEquals(SportModeActivity.class, screen.getClass());
        assertEquals(screen.getString(R.string.text_rope_skipping), ((TextView) screen.findViewById(R.id.title_bar_title_tv)).getText().toString());
        assertEquals("2", text(screen, R.id.sport_mode_count_tv));
        // The first row is the 11:00 record, not the 10:00 one, so newer records come first. Its
        // end of 11 * 3600 + 900 shows as 11:15.
        View row = firstRow(screen.findViewById(R.id.sport_mode_recycler));
        assertEquals(today + " 11:00 - 11:15", text(row, R.id.sport_mode_item_time_tv));
        // A rate above 127 is read unsigned.
        assertEquals("90" + screen.getString(R.string.unit_kcal) + " · 131" + screen.getString(R.string.unit_hr), text(row, R.id.sport_mode_item_other_tv));
    }
}
