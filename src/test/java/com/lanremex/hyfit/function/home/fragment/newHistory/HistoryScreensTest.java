/*
 * Stores heart rate, blood pressure, sleep and step rows around a fixed day, then opens each
 * history screen at that day through its "dayIndex" extra. The summary cells, date label and
 * record list are checked as the screen switches to week and to month. setUp derives that day,
 * another day of its week, the month's first day and the next month's first day, so each row is
 * chosen to fall inside or outside a period. The last two tests go through HomeCardsStart instead:
 * one opens the sleep card over synced data, the other adds a glucose reading through the screen's
 * dialog.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.databaseMoudle.glu.GlucoseEntity;
import com.lanremex.hyfit.databaseMoudle.glu.GlucoseServiceImpl;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.function.home.HomeCardsStart;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubwatch.StandInWatch;
import com.lanremex.hyfit.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The history screens over stored data: a day, its week (Monday to Sunday) and its month, with
 * the averages, extremes and counts of each, an empty day; from their home cards, the sleep the
 * watch synced and a glucose reading the user adds.
 * The day is the 15th of the month two months back, so its week lies inside its month.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {

    /**
     * Day keys in yyyy-MM-dd, the same form the rows store in their date fields and the screens
     * show.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /** the 15th two months back, another day of its week, the month's first day, the next month's first day */
    private String day, sameWeek, monthFirst, nextMonth, weekStart, weekEnd;

    @Before
    public void setUp() {
        // Sets the secure ANDROID_ID setting to a fixed value before each test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -2);
        c.set(Calendar.DAY_OF_MONTH, 15);
        day = dayFormat.format(c.getTime());
        // Days since Monday: Calendar counts Sunday as 1, so Sunday gives (1 + 5) % 7 = 6 and
        // Monday gives 0. Subtracting that lands on the week's Monday.
        int fromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -fromMonday);
        weekStart = dayFormat.format(c.getTime());
        // Sunday closes the Monday-first week. For the 15th, Monday falls between the 9th and the
        // 15th and Sunday between the 15th and the 21st, so the week never leaves the month.
        c.add(Calendar.DAY_OF_MONTH, 6);
        weekEnd = dayFormat.format(c.getTime());
        // If the day is itself the Monday, the other day of the week is taken from Sunday instead,
        // so the two never coincide.
        sameWeek = day.equals(weekStart) ? weekEnd : weekStart;
        // The first eight characters are yyyy-MM-, so appending 01 gives the month's first day.
        monthFirst = day.substring(0, 8) + "01";
        // Re-reading the day from its string drops the clock changes made above; one month later,
        // cut to its first day, gives a reading just outside the month.
        c.setTime(parse(day));
        c.add(Calendar.MONTH, 1);
        nextMonth = dayFormat.format(c.getTime()).substring(0, 8) + "01";
    }

    private Date parse(String date) {
        try {
            return dayFormat.parse(date);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a history screen at a day, as the data screens do with the extra "dayIndex". */
    private Activity open(Class<? extends Activity> type, String date) {
        Calendar today = Calendar.getInstance();
        // Both ends are parsed from day strings, so each is a local midnight. Rounding absorbs a
        // daylight-saving hour, e.g. 61 days minus one hour still rounds to 61.
        long days = Math.round((parse(dayFormat.format(today.getTime())).getTime() - parse(date).getTime()) / 86400000d);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // The screens count days back as negative indexes, so 61 days before today is sent as -61.
        intent.putExtra("dayIndex", (int) -days);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String summary(Activity activity) {
        // The four summary value cells, in screen order, joined with " | ".
        return text(activity, R.id.history_summary_1_value_tv) + " | " + text(activity, R.id.history_summary_2_value_tv)
                + " | " + text(activity, R.id.history_summary_3_value_tv) + " | " + text(activity, R.id.history_summary_4_value_tv);
    }

    private static void saveHr(String date, String time, int bpm) {
        DayHrEntity entity = new DayHrEntity();
        entity.setDateStr(date);
        entity.setTime(date + " " + time);
        entity.setCount(bpm);
        // The data id is the full date-time, so each reading stored here gets its own id.
        entity.setDataId(entity.getTime());
        HrServiceImpl.getInstance().saveOrUpdate(entity);
    }

    @Test
    public void heartRateOfADayItsWeekAndItsMonth() {
        saveHr(day, "08:00:00", 60);
        saveHr(day, "20:30:00", 80);
        saveHr(sameWeek, "09:00:00", 100);
        saveHr(monthFirst, "09:00:00", 40);
        saveHr(nextMonth, "09:00:00", 200);

        Activity activity = open(HistoryOfHrActivity.class, day);
        assertEquals(day, text(activity, R.id.history_select_date_tv));
        // The day holds 60 and 80: average 70, highest 80, lowest 60, 2 readings, listed as one
        // record.
        assertEquals("70 bpm | 80 bpm | 60 bpm | 2", summary(activity));
        RecyclerView list = activity.findViewById(R.id.history_record_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_hr_line_view).getVisibility());

        activity.findViewById(R.id.history_date_type_week).performClick();
        assertEquals(weekStart + " ~ " + weekEnd, text(activity, R.id.history_select_date_tv));
        // The week adds 100 from the other day: (60 + 80 + 100) / 3 = 80, highest 100, lowest 60,
        // 3 readings over 2 days.
        assertEquals("80 bpm | 100 bpm | 60 bpm | 3", summary(activity));
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.history_date_type_month).performClick();
        assertEquals(day.substring(0, 7), text(activity, R.id.history_select_date_tv));
        // The month adds 40 from its first day, while the next month's 200 stays out: 280 / 4 =
        // 70, highest 100, lowest 40, over 3 days.
        assertEquals("70 bpm | 100 bpm | 40 bpm | 4", summary(activity));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aDayWithoutReadingsShowsNoData() {
        saveHr(monthFirst, "09:00:00", 70);
        Activity activity = open(HistoryOfHrActivity.class, day);
        assertEquals(day, text(activity, R.id.history_select_date_tv));
        // A reading elsewhere in the month does not leak into an empty day: every value shows "--"
        // with a count of 0, the chart is hidden and the no-data text shows.
        assertEquals("-- | -- | -- | 0", summary(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_no_data_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.history_hr_line_view).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.history_record_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void bloodPressureOfAWeek() {
        String[] days = {day, sameWeek, nextMonth};
        int[][] readings = {{120, 80}, {130, 70}, {180, 110}};
        for (int i = 0; i < days.length; i++) {
            DevBloodBean bean = new DevBloodBean();
            bean.setDateStr(days[i]);
            bean.setDateTimeStr(days[i] + " 10:00:00");
            bean.setBpH(readings[i][0]);
            bean.setBpL(readings[i][1]);
            bean.setDataId(bean.getDateTimeStr());
            BpServiceImpl.getInstance().saveOrUpdate(bean);
        }
        Activity activity = open(HistoryOfBpActivity.class, day);
        // One day, one reading: 120/80 as the average, 120 in the second cell, 80 in the third,
        // and a count of 1.
        assertEquals("120/80 mmHg | 120 mmHg | 80 mmHg | 1", summary(activity));
        activity.findViewById(R.id.history_date_type_week).performClick();
        // Week: averages (120 + 130) / 2 = 125 and (80 + 70) / 2 = 75, 130 in the second cell, 70
        // in the third, and 2 readings; the next month's reading falls outside the week.
        assertEquals("125/75 mmHg | 130 mmHg | 70 mmHg | 2", summary(activity));
    }

    @Test
    public void sleepAveragesOverTheNightsOfAWeek() {
        // Each night is deep, light and awake minutes; sleep time is deep plus light, 390 minutes
        // for both nights.
        int[][] nights = {{90, 300, 20}, {110, 280, 40}};
        String[] days = {day, sameWeek};
        for (int i = 0; i < days.length; i++) {
            DaySleepEntity entity = new DaySleepEntity();
            entity.setDateStr(days[i]);
            entity.setDeep(nights[i][0]);
            entity.setLight(nights[i][1]);
            entity.setAwake(nights[i][2]);
            entity.setSleepTime(nights[i][0] + nights[i][1]);
            entity.setDataId(days[i]);
            SleepServiceImpl.getInstance().saveOrUpdate(entity);
        }
        Activity activity = open(HistoryOfSleepActivity.class, day);
        // Day: 90 min = 1h30m deep, 300 = 5h0m light, 20 = 0h20m awake, and 390 = 6h30m in total.
        assertEquals("1h30m | 5h0m | 0h20m | 6h30m", summary(activity));
        activity.findViewById(R.id.history_date_type_week).performClick();
        // Week averages over the two nights: deep 100 = 1h40m, light 290 = 4h50m, awake 30 =
        // 0h30m, total 390 = 6h30m.
        assertEquals("1h40m | 4h50m | 0h30m | 6h30m", summary(activity));
    }

    @Test
    public void stepsOfADayAndItsWeekInKilometresOrMiles() {
        String userId = UserUtils.getUserId();
        String[] days = {day, sameWeek};
        int[] steps = {3000, 5000};
        for (int i = 0; i < days.length; i++) {
            DayMinuteStepEntity hour = new DayMinuteStepEntity();
            hour.setTime(days[i] + " 09:00:00");
            hour.setSteps(steps[i]);
            // Integer maths: 3000 steps give 2000 m and 5000 give 3333 m; calories are steps times
            // 40, i.e. 120000 and 200000.
            hour.setDistance(steps[i] * 2 / 3);
            hour.setCalorie(steps[i] * 40);
            hour.setUserId(userId);
            hour.setDataId(hour.getTime() + "_" + userId);
            StepServiceImpl.getInstance().saveDayMinuteStep(Collections.singletonList(hour));
            // The day row is built by totalling the minute rows just saved, so the minute row must
            // be stored first.
            com.lanremex.hyfit.databaseMoudle.step.DayStepEntity total = StepServiceImpl.getInstance().totalDataByMinuteData(days[i]);
            total.setUserId(userId);
            total.setDataId(days[i] + "_" + userId);
            StepServiceImpl.getInstance().saveDayStep(total);
        }
        Activity activity = open(HistoryOfStepActivity.class, day);
        // The day shows 3000 steps, 2000 m = 2.00 km, 120000 / 1000 = 120 kcal, and 3000 as the
        // fourth value.
        assertEquals("3000 steps | 2.00 km | 120 kcal | 3000 steps", summary(activity));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.history_record_recycler)).getAdapter().getItemCount());

        // Unit 0 makes the week below show miles; it is stored before the click, so the refreshed
        // summary reads it.
        SpUtils.saveData("key_device_unit", 0);
        activity.findViewById(R.id.history_date_type_week).performClick();
        // Week: 8000 steps; 2000 + 3333 = 5333 m, i.e. 5.333 km / 1.609 ≈ 3.31 mi; 320 kcal; and
        // 8000 / 2 days = 4000 steps.
        assertEquals("8000 steps | 3.31 mi | 320 kcal | 4000 steps", summary(activity));
    }

    @Test
    public void sleepTheWatchSyncedFromItsCard() {
        String today = dayFormat.format(new Date());
        // The watch holds one night for today (100, 300 and 20 minutes), and card 1 opens the
        // sleep history on it.
        HomeCardsStart app = new HomeCardsStart(new StandInWatch().addSleep(today, 100, 300, 20));
        Activity activity = app.openCard(1);
        assertEquals(HistoryOfSleepActivity.class, activity.getClass());
        assertEquals(today, text(activity, R.id.history_select_date_tv));
        // 100 = 1h40m, 300 = 5h0m, 20 = 0h20m, and 100 + 300 = 400 = 6h40m in total.
        assertEquals("1h40m | 5h0m | 0h20m | 6h40m", summary(activity));
        app.stop();
    }

    @Test
    public void aGlucoseReadingTheUserAddsIsStoredAndShown() {
        HomeCardsStart app = new HomeCardsStart(new StandInWatch());
        // Card 10 opens the glucose history, empty until a reading is added.
        Activity activity = app.openCard(10);
        assertEquals(HistoryGluActivity.class, activity.getClass());
        assertEquals("-- | -- | -- | 0", summary(activity));
        activity.findViewById(R.id.title_bar_right_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's first EditText takes the value, and the button labelled with the confirm
        // string is clicked by its text, since the test has no id for it.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("6.5");
        click(dialog.getWindow().getDecorView(), activity.getString(R.string.text_confirm));

        List<GlucoseEntity> stored = GlucoseServiceImpl.getInstance().listAllData();
        assertEquals(1, stored.size());
        assertEquals(6.5f, stored.get(0).getGlu(), 0.001f);
        assertEquals(dayFormat.format(new Date()), stored.get(0).getDateStr());
        assertNotNull(SpUtils.getShareData("key_last_glu_data", GlucoseEntity.class));
        // With one reading of 6.5, the average, highest and lowest are all 6.5 and the count is 1.
        assertEquals("6.5 mmol/L | 6.5 mmol/L | 6.5 mmol/L | 1", summary(activity));
        app.stop();
    }

    /**
     * Depth-first search returning the first view of the type, the root included; null when none
     * matches.
     */
    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the clickable view that shows the text (a dialog's button). */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search stops at the first child whose click returns true.
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
