/*
 * Turns stored nights from SleepServiceImpl into ColumnChartView columns for the day, week and
 * month charts. Each show method reads every night once and returns without touching the chart
 * when there are none. Column 0 is the current period and each later column is one period further
 * back. The first argument of setData is 1, 2 or 3 for day, week or month, and each data list
 * holds deep, light and awake minutes in that order.
 */
package com.lanremex.hyfit.databaseMoudle.absimpl;

import com.lanremex.hyfit.ColumnData;
import com.lanremex.hyfit.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.hyfit.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.util.TimeUtil;
import com.lanremex.hyfit.view.ColumnChartView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Builds column-chart data for the day, week and month sleep charts, like StepDataShowAdapter does
 * for steps. Columns run from the current period backwards, at least 11 of them, and each column
 * stacks deep, light and awake minutes: a night's own for a day, the average per recorded night
 * for a week or month.
 */
public class SleepDataShowAdapter {
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM/dd");
    private SimpleDateFormat MdSmp = new SimpleDateFormat("M/d");
    private SimpleDateFormat MSmp = new SimpleDateFormat("yyyy-MM");

    public void showDayData(ColumnChartView columnChartView) throws ParseException {
        List<DaySleepEntity> mDatas = sleepService.listAllData();
        if (mDatas.isEmpty()) {
            return;
        }
        // Example: the earliest night 3 days ago gives spaceDays 3, raised to 10, so the loop
        // makes 11 columns (i = 0 to 10). An earliest night 40 days ago gives 41 columns.
        int spaceDay = Math.max(spaceDays(mDatas), 10);
        List<ColumnData> columnDataList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i <= spaceDay; i++) {
            // The calendar is reset to now on each pass, so add(-i) counts back from today instead
            // of adding up over the passes.
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_MONTH, -i);
            String day = TimeUtil.yyyyMMddSmp.format(calendar.getTime());
            ColumnData columnData = new ColumnData(MMddSmp.format(calendar.getTime()));
            columnData.setStartDate(day);
            columnData.setEndDate(day);
            // Zeros keep a column in place for a day without a recorded night.
            List<Float> dataList = new ArrayList<>(Arrays.asList(0f, 0f, 0f));
            for (DaySleepEntity entity : mDatas) {
                // When more than one night matches the day, the one found later in the list wins.
                if (entity.getDateStr().startsWith(day)) {
                    dataList = new ArrayList<>(Arrays.asList((float) entity.getDeep(), (float) entity.getLight(), (float) entity.getAwake()));
                }
            }
            columnData.setDataList(dataList);
            columnDataList.add(columnData);
        }
        columnChartView.setData(1, columnDataList);
    }

    public void showWeekData(ColumnChartView columnChartView) throws ParseException {
        List<DaySleepEntity> mDatas = sleepService.listAllData();
        if (mDatas.isEmpty()) {
            return;
        }
        // Example: 20 days of history gives 20 / 7 + 1 = 3 weeks, raised to 10, so 11 weekly
        // columns.
        int weeksCount = Math.max(spaceDays(mDatas) / 7 + 1, 10);
        List<ColumnData> columnDataList = new ArrayList<>();
        for (int i = 0; i <= weeksCount; i++) {
            long[] weekdays = StepDataShowAdapter.getWeekdays(-i);
            // Only the first and last entries of the week array are used, as the column's label
            // and its start and end days.
            ColumnData columnData = new ColumnData(MdSmp.format(weekdays[0]) + "~" + MdSmp.format(weekdays[weekdays.length - 1]));
            columnData.setStartDate(TimeUtil.yyyyMMddSmp.format(weekdays[0]));
            columnData.setEndDate(TimeUtil.yyyyMMddSmp.format(weekdays[weekdays.length - 1]));
            columnData.setDataList(averages(columnData));
            columnDataList.add(columnData);
        }
        columnChartView.setData(2, columnDataList);
    }

    public void showMonthData(ColumnChartView columnChartView) throws ParseException {
        List<DaySleepEntity> mDatas = sleepService.listAllData();
        if (mDatas.isEmpty()) {
            return;
        }
        // Months are counted as 30 days. Example: 65 days of history gives 65 / 30 + 1 = 3, raised
        // to 10.
        int spaceMonth = Math.max(spaceDays(mDatas) / 30 + 1, 10);
        List<ColumnData> columnDataList = new ArrayList<>();
        for (int i = 0; i <= spaceMonth; i++) {
            Calendar calendar = Calendar.getInstance();
            // Stepping back the month before moving to day 1 works because add clamps the day. For
            // example, March 31 minus one month is the last day of February, which then becomes
            // February 1.
            calendar.add(Calendar.MONTH, -i);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            ColumnData columnData = new ColumnData(MSmp.format(calendar.getTime()));
            columnData.setStartDate(TimeUtil.yyyyMMddSmp.format(calendar.getTime()));
            // getActualMaximum gives 28 to 31 for that month, so the end date is the month's real
            // last day.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            columnData.setEndDate(TimeUtil.yyyyMMddSmp.format(calendar.getTime()));
            columnData.setDataList(averages(columnData));
            columnDataList.add(columnData);
        }
        columnChartView.setData(3, columnDataList);
    }

    /**
     * Days from the earliest stored night (the list runs latest first) to today.
     */
    private int spaceDays(List<DaySleepEntity> mDatas) throws ParseException {
        // DateFormat.parse reads from the start of the text and ignores what follows the date, so
        // a dateStr with a time part still parses. Text that does not start with a date throws
        // ParseException.
        Date firstDate = TimeUtil.yyyyMMddSmp.parse(mDatas.get(mDatas.size() - 1).getDateStr());
        return TimeUtil.getDaySpace(firstDate, new Date());
    }

    /**
     * Average deep, light and awake minutes per recorded night of the column's period.
     */
    private List<Float> averages(ColumnData columnData) {
        String[] avg = sleepService.avgData(columnData.getStartDate(), columnData.getEndDate());
        // Entries 0, 1 and 3 of avgData's result are charted as deep, light and awake, and entry 2
        // is left out. Float.valueOf throws NumberFormatException on text that is not a number.
        return new ArrayList<>(Arrays.asList(Float.valueOf(avg[0]), Float.valueOf(avg[1]), Float.valueOf(avg[3])));
    }
}
