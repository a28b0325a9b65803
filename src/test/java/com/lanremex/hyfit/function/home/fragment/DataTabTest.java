/*
 * Seeds daily step rows at chosen ages, opens the main screen's Data tab and checks its week,
 * month and year totals, then checks that the step and heart-rate titles start their history
 * screens. Every row is saved before the activity is built, so the tab finds them on its first
 * load. After each click the main looper is drained, so posted view updates land before the checks
 * run.
 */
package com.lanremex.hyfit.function.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.function.home.activity.MainActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.ys.module.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * The Data tab from the main screen: the step totals of the last 7 days, 31 days and 12 months
 * over stored days, and its titles opening the history screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTabTest {

    /**
     * Runs every task queued on the main looper, so work the screen posts after a click has
     * reached its views before they are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves one day's steps and metres, dated daysAgo days before today, with an aim of 5000
     * steps; the done-times count below compares each day against that aim.
     */
    private static void steps(int daysAgo, int steps, int metres) {
        String date = DateUtils.YYYY_MM_DD_DATA.format(DateUtils.getTheDayAfterDate(new Date(), -daysAgo));
        DayStepEntity day = new DayStepEntity();
        day.setDateStr(date);
        day.setSteps(String.valueOf(steps));
        day.setDistance(String.valueOf(metres));
        day.setCalorie("0");
        day.setAim("5000");
        day.setUserId("u1");
        day.setDataId(date + "_u1");
        StepServiceImpl.getInstance().saveDayStep(day);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void weekMonthAndYearTotalsAndHistoryCells() {
        steps(0, 8000, 6000);
        steps(3, 4000, 3000);
        steps(7, 9000, 7000);   // just out of the last 7 days
        steps(40, 3000, 2000);  // out of the last 31 days, in the last 12 months
        steps(400, 7000, 5000); // out of everything

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.main_tab_data_rbtn).performClick();
        idle();
        // The week range runs from today minus 6 through today, seven days counting today, so the
        // row 7 days back falls just outside it.
        assertEquals(DateUtils.YYYY_MM_DD_DATA.format(DateUtils.getTheDayAfterDate(new Date(), -6)) + " ~ "
                + DateUtils.YYYY_MM_DD_DATA.format(new Date()), text(main, R.id.data_active_date_tv));
        // Week: 8000 + 4000 = 12000 steps, and 6000 + 3000 m = 9.00 km. The average is 12000 / 2
        // stored days = 6000, and only the 8000 day reaches the 5000 aim.
        assertEquals("12000", text(main, R.id.data_total_step_tv));
        assertEquals("9.00", text(main, R.id.data_total_distance_tv));
        assertEquals("6000", text(main, R.id.data_day_aver_step_tv));
        assertEquals("1", text(main, R.id.data_done_times_tv));

        main.findViewById(R.id.date_type_month).performClick();
        idle();
        // Month adds the row 7 days back: 21000 steps, an average of 21000 / 3 = 7000, and two
        // days (8000 and 9000) reaching the aim.
        assertEquals("21000", text(main, R.id.data_total_step_tv));
        assertEquals("7000", text(main, R.id.data_day_aver_step_tv));
        assertEquals("2", text(main, R.id.data_done_times_tv));

        main.findViewById(R.id.date_type_year).performClick();
        idle();
        // Year adds the 40-day row but not the 400-day one: 24000 steps, and 6000 + 3000 + 7000 +
        // 2000 = 18000 m = 18.00 km.
        assertEquals("24000", text(main, R.id.data_total_step_tv));
        assertEquals("18.00", text(main, R.id.data_total_distance_tv));

        Application app = RuntimeEnvironment.getApplication();
        main.findViewById(R.id.data_sport_step_tv).performClick();
        // getNextStartedActivity hands over the intent this click queued and removes it, so the
        // heart-rate check below sees only the screen that its own click started.
        assertEquals(HistoryOfStepActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        idle();
        main.findViewById(R.id.data_heart_rate_tv).performClick();
        assertEquals(HistoryOfHrActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
