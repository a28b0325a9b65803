/*
 * Fills BaseHistoryActivity's hooks with blood-pressure readings, each of which has a high value
 * (getBpH) and a low value (getBpL). columnValues turns a period into two stacked segments.
 * showPeriod writes the four summary slots, drives the BpLineView on the day tab and lists the
 * readings by day in descending key order. Both rely on values(), which pulls either the high or
 * the low numbers of every reading in the period.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory;

import android.view.View;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ble.bean.DevBloodBean;
import com.lanremex.hyfit.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.HistoryDayAdapter;
import com.lanremex.hyfit.viewModule.BpLineView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

/**
 * Blood-pressure history by day, week or month: each period's column reaches from 0 to the
 * average high value, its lower part up to the average low value. For the selected period it
 * shows the average high/low, the highest high and lowest low value, the number of readings, the
 * day's lines (day tab) and the readings by day.
 */
public class HistoryOfBpActivity extends BaseHistoryActivity<DevBloodBean> {

    private final BpServiceImpl bpService = BpServiceImpl.getInstance();
    private final HistoryDayAdapter dayAdapter = new HistoryDayAdapter();
    private BpLineView bpLineView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_bp;
    }

    @Override
    protected void bindView() {
        super.bindView();
        bpLineView = findViewById(R.id.history_bp_line_view);
    }

    @Override
    protected void init() {
        bpLineView.setColor(getResources().getColor(R.color.statistics_date_text_color));
        bpLineView.setColorDeep(getResources().getColor(R.color.bp_history_line_deep));
        bpLineView.setColorLight(getResources().getColor(R.color.bp_history_line_light));
        bpLineView.setColorShade(getResources().getColor(R.color.bp_history_line_shader));
        bpLineView.setColorCircle(0xffffffff);
        // Two colours, one for each of the two values that columnValues gives per column.
        columnChartView.setColors(getResources().getColor(R.color.bp_history_line_light), getResources().getColor(R.color.bp_history_line_deep));
        recordRecycler.setAdapter(dayAdapter);
        super.init();
    }

    @Override
    protected int titleRes() {
        return R.string.blood_history;
    }

    @Override
    protected List<DevBloodBean> queryAll() {
        return bpService.listAllData();
    }

    @Override
    protected String dayOf(DevBloodBean record) {
        return record.getDateStr();
    }

    @Override
    protected List<Float> columnValues(NavigableMap<String, List<DevBloodBean>> periodData) {
        float high = average(values(periodData, true));
        float low = average(values(periodData, false));
        List<Float> values = new ArrayList<>();
        // The column stacks low, then high minus low, so its top sits at the average high:
        // averages of 120 and 80 give segments of 80 and 40.
        values.add(low);
        values.add(high - low);
        return values;
    }

    private static List<Integer> values(NavigableMap<String, List<DevBloodBean>> periodData, boolean high) {
        List<Integer> values = new ArrayList<>();
        for (List<DevBloodBean> day : periodData.values()) {
            for (DevBloodBean bean : day) {
                // The flag picks getBpH when true and getBpL otherwise; each reading adds exactly
                // one value, so the high and low lists always have the same length.
                values.add(high ? bean.getBpH() : bean.getBpL());
            }
        }
        return values;
    }

    @Override
    protected void showPeriod(int dataType, String start, String end, NavigableMap<String, List<DevBloodBean>> periodData) {
        List<Integer> highs = values(periodData, true);
        List<Integer> lows = values(periodData, false);
        String unit = getString(R.string.unit_mmhg);
        // Collections.max and min throw on empty lists, so an empty period shows dashes; highs and
        // lows are always empty together.
        if (highs.isEmpty()) {
            setSummary(0, "--/--", getString(R.string.history_average));
            setSummary(1, "--", getString(R.string.history_highest_high));
            setSummary(2, "--", getString(R.string.history_lowest_low));
        } else {
            // Averages are rounded to whole numbers, so 120.5 becomes 121; the highest high and
            // the lowest low come from separate lists and may belong to different readings.
            setSummary(0, Math.round(average(highs)) + "/" + Math.round(average(lows)) + unit, getString(R.string.history_average));
            setSummary(1, Collections.max(highs) + unit, getString(R.string.history_highest_high));
            setSummary(2, Collections.min(lows) + unit, getString(R.string.history_lowest_low));
        }
        setSummary(3, String.valueOf(highs.size()), getString(R.string.history_readings));

        // Looks up start as a day key; null means no readings are stored under it.
        List<DevBloodBean> dayList = periodData.get(start);
        // The line view shows only on the day tab with data, and on the other tabs it is hidden
        // and given null.
        bpLineView.setVisibility(dataType == TYPE_DAY && dayList != null ? View.VISIBLE : View.GONE);
        bpLineView.setBpData(dataType == TYPE_DAY ? dayList : null);

        List<HistoryDayAdapter.DayItem> items = new ArrayList<>();
        for (Map.Entry<String, List<DevBloodBean>> day : periodData.descendingMap().entrySet()) {
            List<String[]> rows = new ArrayList<>();
            for (DevBloodBean bean : day.getValue()) {
                // Each row keeps what follows the first 11 characters of getDateTimeStr(), which
                // is the length of a yyyy-MM-dd date plus one separator.
                rows.add(new String[]{bean.getDateTimeStr().substring(11), bean.getBpH() + "/" + bean.getBpL() + unit});
            }
            items.add(new HistoryDayAdapter.DayItem(day.getKey(), rows));
        }
        dayAdapter.setData(items);
    }
}
