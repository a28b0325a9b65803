/*
 * Fills BaseHistoryActivity's hooks with heart-rate readings, whose value is read with getCount().
 * counts() flattens a period's readings into one list, used both by columnValues, which averages
 * it into a single column value, and by showPeriod. showPeriod then fills the four summary slots,
 * shows the HrLineView only on the day tab and lists the readings by day in descending key order.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory;

import android.view.View;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;
import com.lanremex.hyfit.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.HistoryDayAdapter;
import com.lanremex.hyfit.viewModule.HrLineView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

/**
 * Heart-rate history by day, week or month: the average of each period as a column, and for the
 * selected period the average, highest and lowest reading, the number of readings, the day's
 * line (day tab) and the readings by day.
 */
public class HistoryOfHrActivity extends BaseHistoryActivity<DayHrEntity> {

    private final HrServiceImpl hrService = HrServiceImpl.getInstance();
    private final HistoryDayAdapter dayAdapter = new HistoryDayAdapter();
    private HrLineView hrLineView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_hr;
    }

    @Override
    protected void bindView() {
        super.bindView();
        hrLineView = findViewById(R.id.history_hr_line_view);
    }

    @Override
    protected void init() {
        hrLineView.setColor(getResources().getColor(R.color.home_function_hr_view_color));
        // The line and the columns share one colour, and the chart gets a single colour for the
        // single value in each column.
        columnChartView.setColors(getResources().getColor(R.color.home_function_hr_view_color));
        recordRecycler.setAdapter(dayAdapter);
        super.init();
    }

    @Override
    protected int titleRes() {
        return R.string.hr_history;
    }

    @Override
    protected List<DayHrEntity> queryAll() {
        return hrService.listAllData();
    }

    @Override
    protected String dayOf(DayHrEntity record) {
        return record.getDateStr();
    }

    @Override
    protected List<Float> columnValues(NavigableMap<String, List<DayHrEntity>> periodData) {
        List<Float> values = new ArrayList<>();
        // One value per column: the mean heart rate of the period.
        values.add(average(counts(periodData)));
        return values;
    }

    private static List<Integer> counts(NavigableMap<String, List<DayHrEntity>> periodData) {
        List<Integer> counts = new ArrayList<>();
        for (List<DayHrEntity> day : periodData.values()) {
            for (DayHrEntity entity : day) {
                // Every reading of every day in the period adds one value.
                counts.add(entity.getCount());
            }
        }
        return counts;
    }

    @Override
    protected void showPeriod(int dataType, String start, String end, NavigableMap<String, List<DayHrEntity>> periodData) {
        List<Integer> counts = counts(periodData);
        String unit = getString(R.string.unit_hr);
        // Collections.max and min throw on an empty list, so a period without readings shows
        // dashes, while the count still reads 0.
        if (counts.isEmpty()) {
            setSummary(0, "--", getString(R.string.history_average));
            setSummary(1, "--", getString(R.string.history_highest));
            setSummary(2, "--", getString(R.string.history_lowest));
        } else {
            // The average is rounded to whole beats, so 72.5 becomes 73.
            setSummary(0, Math.round(average(counts)) + unit, getString(R.string.history_average));
            setSummary(1, Collections.max(counts) + unit, getString(R.string.history_highest));
            setSummary(2, Collections.min(counts) + unit, getString(R.string.history_lowest));
        }
        setSummary(3, String.valueOf(counts.size()), getString(R.string.history_readings));

        List<DayHrEntity> dayList = periodData.get(start);
        // The view is hidden when no readings are stored under start, or on any tab other than the
        // day tab.
        hrLineView.setVisibility(dataType == TYPE_DAY && dayList != null ? View.VISIBLE : View.GONE);
        // Off the day tab the line view is given null data.
        hrLineView.setHrData(dataType == TYPE_DAY ? dayList : null);

        List<HistoryDayAdapter.DayItem> items = new ArrayList<>();
        for (Map.Entry<String, List<DayHrEntity>> day : periodData.descendingMap().entrySet()) {
            List<String[]> rows = new ArrayList<>();
            for (DayHrEntity entity : day.getValue()) {
                // The time is what follows the first 11 characters of getTime(), which is a
                // yyyy-MM-dd date and its separator.
                rows.add(new String[]{entity.getTime().substring(11), entity.getCount() + unit});
            }
            items.add(new HistoryDayAdapter.DayItem(day.getKey(), rows));
        }
        dayAdapter.setData(items);
    }
}
