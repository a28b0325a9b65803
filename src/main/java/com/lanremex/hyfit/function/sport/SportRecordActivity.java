/*
 * Each showDay call recomputes everything for the date held in the Calendar field day. The arrows
 * move that field, and showDay reads it to get one yyyy-MM-dd key. That key feeds two
 * StepServiceImpl queries: the day total for the ring, distance and calories, and the ascending
 * hourly rows for the chart and the hour list. The screen registers with DataSyncHelper in init
 * and unregisters in onDestroy. Sync callbacks are moved to the UI thread with runOnUiThread
 * before any view is touched.
 */
package com.lanremex.hyfit.function.sport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.base.title.TitleBar;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.databinding.ItemHistoryStepHourBinding;
import com.lanremex.hyfit.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.lanremex.hyfit.observerModule.DataSyncHelper;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.viewModule.ProgressView;
import com.lanremex.hyfit.viewModule.StepDataTableView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The steps card's screen: one day's steps (today at first, the arrows change the day) with its
 * goal ring, distance (km or miles by the unit setting) and calories, the hourly bars and the
 * hours one by one, from the step records the watch synced. It redraws when new steps arrive. The
 * title's icon opens the step history.
 */
public class SportRecordActivity extends BaseActivity implements DataSyncHelper.DataSyncListener {

    private final StepServiceImpl stepService = StepServiceImpl.getInstance();
    /**
     * Locale.US keeps the digits ASCII whatever the device language, so the key passed to
     * StepServiceImpl and compared in isToday has one fixed form.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private final HourAdapter hourAdapter = new HourAdapter();
    /**
     * Starts at the current moment; only its date part is ever read, through dayFormat.
     */
    private final Calendar day = Calendar.getInstance();

    private TitleBar tb_title;
    private ImageView leftImg;
    private ImageView rightImg;
    private TextView dateTv;
    private TextView stepTv;
    private TextView targetTv;
    private ProgressView progressView;
    private TextView distanceTv;
    private TextView calorieTv;
    private StepDataTableView stepDataTableView;
    private TextView noDataTv;
    private RecyclerView hourRecycler;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_record;
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        leftImg = findViewById(R.id.sport_record_left_img);
        rightImg = findViewById(R.id.sport_record_right_img);
        dateTv = findViewById(R.id.sport_record_date_tv);
        stepTv = findViewById(R.id.sport_record_step_tv);
        targetTv = findViewById(R.id.sport_record_target_tv);
        progressView = findViewById(R.id.sport_record_progress);
        distanceTv = findViewById(R.id.sport_record_distance_tv);
        calorieTv = findViewById(R.id.sport_record_calorie_tv);
        stepDataTableView = findViewById(R.id.sport_record_table_view);
        noDataTv = findViewById(R.id.sport_record_no_data_tv);
        hourRecycler = findViewById(R.id.sport_record_recycler);
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_two_text);
        tb_title.setRightImage(R.mipmap.fgm_home_history);
        tb_title.setRightCallback(view -> showActivity(HistoryOfStepActivity.class));
        stepDataTableView.setColor(getResources().getColor(R.color.home_function_step_view_color));
        hourRecycler.setLayoutManager(new LinearLayoutManager(this));
        hourRecycler.setNestedScrollingEnabled(false);
        hourRecycler.setAdapter(hourAdapter);
        leftImg.setOnClickListener(v -> {
            // Going back has no lower limit; a day with no records shows zeros and the no-data
            // label.
            day.add(Calendar.DAY_OF_MONTH, -1);
            showDay();
        });
        rightImg.setOnClickListener(v -> {
            // Forward stops at today, so the screen never shows a future day.
            if (!isToday()) {
                day.add(Calendar.DAY_OF_MONTH, 1);
                showDay();
            }
        });
        // Registered before the first showDay, so a sync that finishes during setup still triggers
        // a redraw.
        DataSyncHelper.getInstance().registerListener(this);
        showDay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the singleton would keep calling a destroyed screen, whose showDay would
        // touch its views.
        DataSyncHelper.getInstance().unRegisterListener(this);
    }

    /**
     * Steps synced (1) or data cleared (6).
     */
    @Override
    public void onDataSyncSuccess(int syncType) {
        // Every other sync type is ignored.
        if (syncType == 1 || syncType == 6) {
            runOnUiThread(this::showDay);
        }
    }

    private boolean isToday() {
        // Comparing formatted strings ignores the time of day. If the screen stays open past
        // midnight, the shown day stops counting as today and the forward arrow works again.
        return dayFormat.format(day.getTime()).equals(dayFormat.format(new Date()));
    }

    private void showDay() {
        String date = dayFormat.format(day.getTime());
        dateTv.setText(date);
        // A dimmed forward arrow marks today, where the right click handler does nothing.
        rightImg.setAlpha(isToday() ? 0.3f : 1f);

        DayStepEntity total = stepService.totalDataByMinuteData(date);
        // The totals come as strings, and Integer.parseInt throws NumberFormatException on an
        // empty or non-numeric one.
        int steps = Integer.parseInt(total.getSteps());
        int aim = Integer.parseInt(total.getAim());
        stepTv.setText(String.valueOf(steps));
        targetTv.setText(getString(R.string.step_target_text) + " " + aim + getString(R.string.unit_step));
        // If aim is 0 or less, progress is 0. Otherwise 8000 steps against 10000 give 0.8, and
        // 12000 give 1.2, which is passed on unclamped.
        progressView.updateProgress(aim <= 0 ? 0 : steps / (float) aim);
        // Unit setting 1, also the default, means km; any other value means miles.
        boolean isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;
        // "3200" becomes 3.2 km, shown as "3.20 km", or 3.2 × 0.621 = 1.9872, shown as "1.99"
        // miles.
        double km = Integer.parseInt(total.getDistance()) / 1000.0;
        distanceTv.setText(decimalFormat.format(isMetric ? km : km * 0.621) + " "
                + getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile));
        // Integer division drops the remainder: "85400" shows as 85.
        calorieTv.setText(Integer.parseInt(total.getCalorie()) / 1000 + getString(R.string.unit_kcal));

        List<DayMinuteStepEntity> hours = stepService.queryDayMinuteDataListAsc(date);
        stepDataTableView.updateDate(hours);
        // The no-data label follows the day total, not whether any hourly rows exist.
        noDataTv.setVisibility(steps > 0 ? View.GONE : View.VISIBLE);
        // The chart gets every hourly row, but the list gets only hours with steps, so list
        // positions don't match clock hours.
        List<DayMinuteStepEntity> walked = new ArrayList<>();
        for (DayMinuteStepEntity hour : hours) {
            if (hour.getSteps() > 0) {
                walked.add(hour);
            }
        }
        hourAdapter.setData(walked, isMetric);
    }

    /**
     * The hours walked: steps, distance and calories, and the hour's time span.
     */
    private class HourAdapter extends RecyclerView.Adapter<HourAdapter.ViewHolder> {
        private final List<DayMinuteStepEntity> hours = new ArrayList<>();
        /**
         * Metric until the first setData; every showDay passes the current setting.
         */
        private boolean isMetric = true;

        /**
         * Copies the rows into the adapter's own list, so the caller's list can change without
         * touching the screen. Each call then redraws the whole list.
         */
        void setData(List<DayMinuteStepEntity> list, boolean isMetric) {
            hours.clear();
            hours.addAll(list);
            this.isMetric = isMetric;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemHistoryStepHourBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            DayMinuteStepEntity hour = hours.get(position);
            double km = hour.getDistance() / 1000.0;
            // Expects a time string with HH:mm at characters 11 to 15, as in "yyyy-MM-dd HH:mm…";
            // a shorter string throws.
            String start = hour.getTime().substring(11, 16);
            holder.binding.stepHourCountTv.setText(hour.getSteps() + getString(R.string.unit_step));
            holder.binding.stepHourDistanceCalorieTv.setText(decimalFormat.format(isMetric ? km : km * 0.621) + " "
                    + getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile)
                    + " · " + hour.getCalorie() / 1000 + getString(R.string.unit_kcal));
            // A start of "14:00" keeps "14:" and gives "14:00 - 14:59".
            holder.binding.stepHourTimeTv.setText(start + " - " + start.substring(0, 3) + "59");
        }

        @Override
        public int getItemCount() {
            return hours.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ItemHistoryStepHourBinding binding;

            ViewHolder(ItemHistoryStepHourBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
