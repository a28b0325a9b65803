/*
 * Supplies the sleep parts of the shared history screen: every stored sleep record, the day each
 * record belongs to, one three-part column per period, and each period's summaries and day list.
 * Each period arrives as a sorted map from a day string to that day's records, and both
 * columnValues and showPeriod read it. The columns average the map's records in memory. The four
 * summaries instead come from the sleep service's own average over the period's start and end
 * days. Chart colours and the list adapter are set before the base init runs.
 */
package com.lanremex.hyfit.function.home.fragment.newHistory;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.util.TimeUtil;
import com.lanremex.hyfit.function.home.fragment.newHistory.adapter.HistoryDayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

/**
 * Sleep history by day, week or month: each period's column stacks the deep, light and awake
 * minutes of an average recorded night. For the selected period it shows the average night's
 * deep, light and awake time and sleep time (deep and light), and each night of the period.
 */
public class HistoryOfSleepActivity extends BaseHistoryActivity<DaySleepEntity> {

    private final SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private final HistoryDayAdapter dayAdapter = new HistoryDayAdapter();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_sleep;
    }

    @Override
    protected void init() {
        // Three colours, one for each stacked value, in the order columnValues returns them: deep,
        // light, then awake.
        columnChartView.setColors(getResources().getColor(R.color.deep_color), getResources().getColor(R.color.shall_color),
                getResources().getColor(R.color.revival_color));
        recordRecycler.setAdapter(dayAdapter);
        super.init();
    }

    @Override
    protected int titleRes() {
        return R.string.sleep_history;
    }

    @Override
    protected List<DaySleepEntity> queryAll() {
        return sleepService.listAllData();
    }

    @Override
    protected String dayOf(DaySleepEntity record) {
        return record.getDateStr();
    }

    @Override
    protected List<Float> columnValues(NavigableMap<String, List<DaySleepEntity>> periodData) {
        float deep = 0, light = 0, awake = 0;
        int nights = 0;
        for (List<DaySleepEntity> day : periodData.values()) {
            for (DaySleepEntity entity : day) {
                deep += entity.getDeep();
                light += entity.getLight();
                awake += entity.getAwake();
                // This counts records, not days, so a day holding two records counts as two
                // nights.
                nights++;
            }
        }
        List<Float> values = new ArrayList<>();
        // Example: nights with 120 and 90 deep minutes give a deep part of (120 + 90) / 2 = 105. A
        // period with no records gives three zeros rather than dividing by zero.
        values.add(nights == 0 ? 0 : deep / nights);
        values.add(nights == 0 ? 0 : light / nights);
        values.add(nights == 0 ? 0 : awake / nights);
        return values;
    }

    @Override
    protected void showPeriod(int dataType, String start, String end, NavigableMap<String, List<DaySleepEntity>> periodData) {
        // With no records, every summary shows dashes and the service average is never queried.
        if (periodData.isEmpty()) {
            setSummary(0, "--", getString(R.string.data_show_deep));
            setSummary(1, "--", getString(R.string.data_show_light));
            setSummary(2, "--", getString(R.string.data_show_awake));
            setSummary(3, "--", getString(R.string.history_sleep_time));
        } else {
            // { deep, light, sleep time, awake }, average minutes per recorded night
            String[] avg = sleepService.avgData(start, end);
            setSummary(0, TimeUtil.getTimeFormatHMByMinute(avg[0]), getString(R.string.data_show_deep));
            setSummary(1, TimeUtil.getTimeFormatHMByMinute(avg[1]), getString(R.string.data_show_light));
            // Summary slots 2 and 3 take the array out of its own order: awake comes from avg[3]
            // and sleep time from avg[2].
            setSummary(2, TimeUtil.getTimeFormatHMByMinute(avg[3]), getString(R.string.data_show_awake));
            setSummary(3, TimeUtil.getTimeFormatHMByMinute(avg[2]), getString(R.string.history_sleep_time));
        }

        List<HistoryDayAdapter.DayItem> items = new ArrayList<>();
        // Days are listed newest first. Only each day's first record is shown: the day and its
        // sleep time form the title, and deep, light and awake form the rows.
        for (Map.Entry<String, List<DaySleepEntity>> day : periodData.descendingMap().entrySet()) {
            DaySleepEntity entity = day.getValue().get(0);
            List<String[]> rows = new ArrayList<>();
            rows.add(new String[]{getString(R.string.data_show_deep), TimeUtil.getTimeFormatHMByMinute(String.valueOf(entity.getDeep()))});
            rows.add(new String[]{getString(R.string.data_show_light), TimeUtil.getTimeFormatHMByMinute(String.valueOf(entity.getLight()))});
            rows.add(new String[]{getString(R.string.data_show_awake), TimeUtil.getTimeFormatHMByMinute(String.valueOf(entity.getAwake()))});
            items.add(new HistoryDayAdapter.DayItem(day.getKey() + "  " + TimeUtil.getTimeFormatHMByMinute(String.valueOf(entity.getSleepTime())), rows));
        }
        dayAdapter.setData(items);
    }
}
