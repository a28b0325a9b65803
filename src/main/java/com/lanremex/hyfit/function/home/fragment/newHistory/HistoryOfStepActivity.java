/*
 * Supplies the step parts of the shared history screen, reading the current user's stored day
 * totals. When any day is stored, StepDataShowAdapter draws the columns for each tab straight into
 * the chart; columnValues gives one value per period, its step total. showPeriod builds four
 * summaries from string fields that it parses into rounded numbers. On the day tab it then shows
 * that day's hourly records in the table view and StepItmeAdapter. On the other tabs it lists each
 * day of the period with its hourly steps through HistoryDayAdapter, swapping the list's adapter
 * on each call to match.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory;

import android.view.View;
import android.widget.RadioGroup;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.databaseMoudle.absimpl.StepDataShowAdapter;
import com.lanremex.hyfit.databaseMoudle.step.DayMinuteStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.HistoryDayAdapter;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.StepItmeAdapter;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.utils.UserUtils;
import com.lanremex.hyfit.viewModule.StepDataTableView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

/**
 * Step history by day, week or month, from the user's stored day totals: each period's steps as a
 * column (built by StepDataShowAdapter). For the selected period it shows the steps, distance (km
 * or miles by the unit setting), calories and the average steps of the days walked; the day tab
 * adds the day's hourly bars and hours (steps, distance or calories), the others list the days with
 * their hours.
 */
public class HistoryOfStepActivity extends BaseHistoryActivity<DayStepEntity> {

    private final StepServiceImpl stepService = StepServiceImpl.getInstance();
    private final HistoryDayAdapter dayAdapter = new HistoryDayAdapter();
    /**
     * Two decimal places, used only for the distance summary.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Created in init before super.init runs; both the radio listener and the day tab of
     * showPeriod use it.
     */
    private StepItmeAdapter stepItmeAdapter;
    private StepDataTableView stepDataTableView;
    private RadioGroup stepTypeRg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_step;
    }

    @Override
    protected void bindView() {
        // The base class binds its own views first.
        super.bindView();
        stepDataTableView = findViewById(R.id.history_step_table_view);
        stepTypeRg = findViewById(R.id.history_step_type_rg);
    }

    @Override
    protected void init() {
        stepItmeAdapter = new StepItmeAdapter(this);
        stepDataTableView.setColor(getResources().getColor(R.color.home_function_step_view_color));
        columnChartView.setColors(getResources().getColor(R.color.home_function_step_view_color));
        // Maps the checked button to the adapter's data type: distance is 2, calories is 3, and
        // any other button, meaning steps, is 1.
        stepTypeRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.history_step_type_distance) {
                stepItmeAdapter.setDataType(2);
            } else if (checkedId == R.id.history_step_type_calorie) {
                stepItmeAdapter.setDataType(3);
            } else {
                stepItmeAdapter.setDataType(1);
            }
        });
        super.init();
    }

    @Override
    protected int titleRes() {
        return R.string.step_history;
    }

    @Override
    protected List<DayStepEntity> queryAll() {
        return stepService.listUserAllDayData(UserUtils.getUserId());
    }

    @Override
    protected String dayOf(DayStepEntity record) {
        return record.getDateStr();
    }

    /**
     * With stored days the columns come from StepDataShowAdapter; without, empty periods.
     */
    @Override
    protected void setColumns(int dataType) {
        if (dayData.isEmpty()) {
            super.setColumns(dataType);
            return;
        }
        // A new adapter is made on each call. It reads the user's data itself, by user id, and
        // fills the chart directly.
        StepDataShowAdapter adapter = new StepDataShowAdapter();
        try {
            if (dataType == TYPE_WEEK) {
                adapter.showWeekData(UserUtils.getUserId(), columnChartView);
            } else if (dataType == TYPE_MONTH) {
                adapter.showMonthData(UserUtils.getUserId(), columnChartView);
            } else {
                adapter.showDayData(UserUtils.getUserId(), columnChartView);
            }
        } catch (ParseException e) {
            // If the adapter cannot parse a date, the base class's columns are drawn instead.
            super.setColumns(dataType);
        }
    }

    @Override
    protected List<Float> columnValues(NavigableMap<String, List<DayStepEntity>> periodData) {
        List<Float> values = new ArrayList<>();
        // One value per column: the period's step total.
        values.add((float) sum(periodData, 0));
        return values;
    }

    /**
     * Sum over the period of steps (0), distance in metres (1) or small calories (2).
     */
    private static long sum(NavigableMap<String, List<DayStepEntity>> periodData, int field) {
        long sum = 0;
        for (List<DayStepEntity> day : periodData.values()) {
            for (DayStepEntity entity : day) {
                // Chooses the field for each record: steps for 0, distance for 1, and calorie for
                // any other value.
                sum += parse(field == 0 ? entity.getSteps() : field == 1 ? entity.getDistance() : entity.getCalorie());
            }
        }
        return sum;
    }

    private static long parse(String value) {
        try {
            // Rounds to the nearest whole number, so "123.6" gives 124. Null, or text that is not
            // a number, gives 0, so one bad record cannot stop the sum.
            return value == null ? 0 : Math.round(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void showPeriod(int dataType, String start, String end, NavigableMap<String, List<DayStepEntity>> periodData) {
        // A unit setting of 1, which is also the default when nothing is stored, means kilometres;
        // any other value shows miles.
        boolean isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;
        long steps = sum(periodData, 0);
        double km = sum(periodData, 1) / 1000.0;
        int walkedDays = 0;
        for (List<DayStepEntity> day : periodData.values()) {
            // A day counts as walked when its first record has more than zero steps.
            if (parse(day.get(0).getSteps()) > 0) {
                walkedDays++;
            }
        }
        setSummary(0, steps + getString(R.string.unit_step), getString(R.string.history_steps));
        // Example: 10000 metres is 10 km, shown as "10.00" km, or 10 × 0.621 = "6.21" miles.
        setSummary(1, decimalFormat.format(isMetric ? km : km * 0.621) + " "
                + getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile), getString(R.string.history_distance));
        // Integer division drops the remainder, so 253400 gives 253.
        setSummary(2, sum(periodData, 2) / 1000 + getString(R.string.unit_kcal), getString(R.string.history_calorie));
        // Averages over walked days only and rounds down: 20000 steps over 3 walked days gives
        // 6666. With no walked day the average is 0.
        setSummary(3, (walkedDays == 0 ? 0 : steps / walkedDays) + getString(R.string.unit_step), getString(R.string.history_daily_average));

        boolean isDay = dataType == TYPE_DAY;
        // The table and the type switch appear only on the day tab, and only when that day has
        // data.
        stepDataTableView.setVisibility(isDay && !periodData.isEmpty() ? View.VISIBLE : View.GONE);
        stepTypeRg.setVisibility(isDay && !periodData.isEmpty() ? View.VISIBLE : View.GONE);
        if (isDay) {
            // On the day tab, start is the single day shown. Its hourly records feed both the
            // table and the list, and the list switches to the hour adapter.
            List<DayMinuteStepEntity> hours = stepService.queryDayMinuteDataListAsc(start);
            stepDataTableView.updateDate(hours);
            stepItmeAdapter.setList(hours);
            recordRecycler.setAdapter(stepItmeAdapter);
            return;
        }
        List<HistoryDayAdapter.DayItem> items = new ArrayList<>();
        for (Map.Entry<String, List<DayStepEntity>> day : periodData.descendingMap().entrySet()) {
            List<String[]> rows = new ArrayList<>();
            // This runs one query per day of the period. substring(11) drops the first 11
            // characters of each hour's time, which is the length of a "yyyy-MM-dd " prefix.
            for (DayMinuteStepEntity hour : stepService.queryDayMinuteDataListAsc(day.getKey())) {
                rows.add(new String[]{hour.getTime().substring(11), hour.getSteps() + getString(R.string.unit_step)});
            }
            // The title is the day followed by its first record's steps.
            items.add(new HistoryDayAdapter.DayItem(day.getKey() + "  " + parse(day.getValue().get(0).getSteps())
                    + getString(R.string.unit_step), rows));
        }
        dayAdapter.setData(items);
        // The adapter is set back on every call, because the day tab replaces it with the hour
        // adapter.
        recordRecycler.setAdapter(dayAdapter);
    }
}
