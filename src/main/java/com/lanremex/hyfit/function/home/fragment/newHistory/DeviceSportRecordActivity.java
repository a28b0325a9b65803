/*
 * Shows the watch's workout records through a month calendar and a list for one selected day. Two
 * fields hold the shared state: month, the first day of the shown month, and selectDate, a
 * yyyy-MM-dd string. The arrows move month, and tapping a day sets selectDate and may also move
 * month. Each change is followed by showMonth, which rebuilds the grid and its workout dots from
 * one range query, and, for a tap, by showWorkouts, which reloads the day list. Both formats use
 * Locale.US, so the date strings compared and parsed here keep ASCII digits.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutEntity;
import com.lanremex.hyfit.databaseMoudle.workout.WorkoutServiceImpl;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.SportDateAdapter;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.WorkoutAdapter;
import com.lanremex.hyfit.function.home.fragment.newHistory.bean.DateItemBean;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The workouts recorded on the watch, by day: a month calendar (weeks from Monday; days with
 * workouts carry a dot) whose arrows change the month, and the workouts of the selected day
 * (today at first), latest first. Tapping a workout shows its details.
 */
public class DeviceSportRecordActivity extends BaseActivity {

    private final WorkoutServiceImpl workoutService = WorkoutServiceImpl.getInstance();
    /**
     * Day keys in yyyy-MM-dd form; they are matched against WorkoutEntity.getDateStr() and
     * selectDate, and setMonth reads them by fixed character positions.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * The year and month are zero-padded, so two of these strings compare in calendar order, which
     * the right arrow's check relies on.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.US);

    private TitleBar tb_title;
    private TextView calendarDateTv;
    private RecyclerView calendarRecycler;
    private SwipeMenuRecyclerView sportRecycler;
    private ImageView switchLeftImg;
    private ImageView switchRightImg;

    private SportDateAdapter sportDateAdapter;
    private WorkoutAdapter workoutAdapter;
    /** The first day of the month shown. */
    private final Calendar month = Calendar.getInstance();
    private String selectDate;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_sport_record;
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        calendarDateTv = findViewById(R.id.calendar_date_tv);
        calendarRecycler = findViewById(R.id.calendar_recycler);
        sportRecycler = findViewById(R.id.sport_recycler);
        switchLeftImg = findViewById(R.id.switch_left_img);
        switchRightImg = findViewById(R.id.switch_right_img);
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.record_text);
        selectDate = dayFormat.format(new Date());
        // Moves to day 1 of the current month; setMonth and the month steps of the arrows keep it
        // on day 1, which the range arithmetic in showMonth assumes.
        month.set(Calendar.DAY_OF_MONTH, 1);

        sportDateAdapter = new SportDateAdapter(R.layout.item_sport_calendar_day);
        sportDateAdapter.setCalendarItemListener((dateItemBean, position) -> {
            selectDate = dateItemBean.getDate();
            // A day from the previous or next month, shown at the grid's edges, switches the
            // calendar to that month before redrawing, so the selected day stays inside the shown
            // month.
            if (!dateItemBean.isNowMonth()) {
                setMonth(selectDate);
            }
            showMonth();
            showWorkouts();
        });
        // Seven columns give one row per week, Monday to Sunday, matching the range that showMonth
        // builds.
        calendarRecycler.setLayoutManager(new GridLayoutManager(this, 7));
        calendarRecycler.setNestedScrollingEnabled(false);
        calendarRecycler.setAdapter(sportDateAdapter);

        workoutAdapter = new WorkoutAdapter(R.layout.item_workout_record);
        workoutAdapter.setSportItemListener((workoutEntity, position) -> showDetail(workoutEntity));
        sportRecycler.setLayoutManager(new LinearLayoutManager(this));
        sportRecycler.setAdapter(workoutAdapter);
        workoutAdapter.setEmptyView(R.layout.layout_history_empty);

        switchLeftImg.setOnClickListener(v -> {
            // There is no lower limit, so earlier months can be browsed back without end.
            month.add(Calendar.MONTH, -1);
            showMonth();
        });
        switchRightImg.setOnClickListener(v -> {
            // Advances only while the shown month is before the current one, by comparing yyyy-MM
            // strings; showMonth only dims this arrow, so this check is what keeps future months
            // out.
            if (monthFormat.format(month.getTime()).compareTo(monthFormat.format(new Date())) < 0) {
                month.add(Calendar.MONTH, 1);
                showMonth();
            }
        });
        showMonth();
        showWorkouts();
    }

    private void setMonth(String date) {
        // Reads the year from characters 0 to 3 and the month from 5 to 6; Calendar months count
        // from 0, so a month part of 03 becomes index 2.
        month.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1, 1);
    }

    /**
     * Draws the month: from the Monday on or before its first day to the Sunday on or after its
     * last day.
     */
    private void showMonth() {
        calendarDateTv.setText(monthFormat.format(month.getTime()));
        boolean isThisMonth = monthFormat.format(month.getTime()).equals(monthFormat.format(new Date()));
        // On the current month the right arrow is faded to 30% because a click there does nothing.
        switchRightImg.setAlpha(isThisMonth ? 0.3f : 1f);

        Calendar day = (Calendar) month.clone();
        // Steps back to Monday: DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 5) % 7
        // is 0 for Monday, 5 for Saturday and 6 for Sunday.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Calendar last = (Calendar) month.clone();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Steps forward to Sunday: (8 - d) % 7 is 0 for Sunday, 1 for Saturday and 6 for Monday.
        last.add(Calendar.DAY_OF_MONTH, (8 - last.get(Calendar.DAY_OF_WEEK)) % 7);

        Set<String> workoutDays = new HashSet<>();
        // One query covers the whole visible range, spill-over days included, so
        // neighbouring-month days get dots too; the set keeps one entry per day however many
        // workouts that day has.
        for (WorkoutEntity entity : workoutService.WorkListBetweenDesc(dayFormat.format(day.getTime()), dayFormat.format(last.getTime()))) {
            workoutDays.add(entity.getDateStr());
        }
        String thisMonth = monthFormat.format(month.getTime());
        List<DateItemBean> list = new ArrayList<>();
        // day and last are clones of the same Calendar and share its time of day, so this instant
        // comparison stops right after the last shown day.
        while (!day.after(last)) {
            String date = dayFormat.format(day.getTime());
            // date.startsWith(thisMonth) is true only for days of the shown month; the other two
            // tests mark the selected day and the days found in workoutDays.
            list.add(new DateItemBean(date, date.startsWith(thisMonth), date.equals(selectDate), workoutDays.contains(date)));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        sportDateAdapter.UpdateData(list);
    }

    private void showWorkouts() {
        // Replaces the list with the selected day's workouts; the empty layout given to the
        // adapter in init covers a day without any.
        workoutAdapter.UpdateData(workoutService.listWorkListByDesc(selectDate));
    }

    private void showDetail(WorkoutEntity entity) {
        // Unit setting key_device_unit, where 1, also the default, means metric and any other
        // value switches the distance to miles.
        boolean isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;
        // Distance over 1000 gives kilometres, and the mile figure multiplies that by 0.621, so
        // 10000 shows as 10.00 km or 6.21 mi.
        double km = entity.getDistance() / 1000.0;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Start time is read as seconds from midnight: 30600 gives 30600 / 3600 = 8 and 30600 / 60
        // % 60 = 30, shown as 08:30. Calories are divided by 1000 with two decimals, so 12340
        // shows as 12.34.
        String message = getString(R.string.workout_detail_start) + ": " + StringUtils.formatStr("%02d:%02d", entity.getStartTime() / 3600, entity.getStartTime() / 60 % 60)
                + "\n" + getString(R.string.history_distance) + ": " + decimalFormat.format(isMetric ? km : km * 0.621) + " "
                + getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile)
                + "\n" + getString(R.string.history_steps) + ": " + entity.getStep() + getString(R.string.unit_step)
                + "\n" + getString(R.string.history_calorie) + ": " + decimalFormat.format(entity.getCalorie() / 1000.0) + getString(R.string.unit_kcal)
                + "\n" + getString(R.string.home_tab_hr) + ": " + entity.getHeartRate() + getString(R.string.unit_hr);
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(com.lanremex.hyfit.function.home.fragment.newHistory.bean.SportTypeBean.getSportName(entity)))
                .setMessage(message)
                .addAction(R.string.text_confirm, (dialog, index) -> dialog.dismiss())
                .create(R.style.QMUI_Dialog).show();
    }
}
