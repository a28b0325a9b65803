/*
 * Builds day, week and month step-count columns for a ColumnChartView from a user's stored daily
 * step records. Each show method loads the records from StepServiceImpl and parses the date of the
 * record at the end of the list. It measures the days from that date to now and pads the span to
 * at least ten units. It then walks back from today, making one ColumnData per day, week or month
 * with a label, start and end date strings and a one-value data list. Finally it passes the list
 * to setData with mode 1, 2 or 3; week spans come from getWeekdays, aligned to Monday.
 */
package com.lanremex.hyfit.databaseMoudle.absimpl;

import com.lanremex.hyfit.ColumnData;
import com.lanremex.hyfit.databaseMoudle.step.DayStepEntity;
import com.lanremex.hyfit.databaseMoudle.step.StepServiceImpl;
import com.lanremex.hyfit.databaseMoudle.util.TimeUtil;
import com.lanremex.hyfit.view.ColumnChartView;
import com.ys.module.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StepDataShowAdapter {
    /**
     * Day that setToFirstDay rewinds to, so every week column runs Monday through Sunday.
     */
    private static final int FIRST_DAY = Calendar.MONDAY;
    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    /**
     * Short "MM/dd" label for each day column; MdSmp gives the week label such as 3/4~3/10, and
     * MSmp gives the "yyyy-MM" month label.
     */
    private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM/dd");
    private SimpleDateFormat MdSmp = new SimpleDateFormat("M/d");
    /**
     * Local "yyyy-MM-dd" format used to match record date prefixes and to build the week range
     * strings.
     */
    private SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat MSmp = new SimpleDateFormat("yyyy-MM");

    public void showDayData(String userID,ColumnChartView columnChartView) throws ParseException {
        List<DayStepEntity> mDatas = stepService.listUserAllDayData(userID);
        // Nothing to chart: the method returns without calling setData, so the view keeps whatever
        // it showed before.
        if(mDatas==null ||mDatas.size()<1){
            return;
        }

        Date currentDate = new Date();
        // The record at the end of the list sets how far back the chart reaches; if its date
        // string cannot be parsed, ParseException goes to the caller.
        DayStepEntity firstDayStepEntity = mDatas.get(mDatas.size()-1);
        Date firstDate = TimeUtil.yyyyMMddSmp.parse(firstDayStepEntity.getDateStr());
        int spaceDay = TimeUtil.getDaySpace(firstDate, currentDate);
        List<ColumnData> columnDataList = new ArrayList<>();
        // Padding keeps at least ten days; because the loop bound is inclusive, data from 3 days
        // ago still yields spaceDay 10 and 11 columns, today first.
        if(spaceDay<10){
            spaceDay = 10;
        } 

        Calendar calendar = Calendar.getInstance();

        for (int i =0; i<=spaceDay ;i++){
            // The calendar is reset to today on each pass and then moved back i days, so offsets
            // never pile up across iterations.
            calendar.setTime(currentDate);
            calendar.add(Calendar.DAY_OF_MONTH,-i);
            Date date = calendar.getTime();

            String showDate = MMddSmp.format(date);

            ColumnData columnData = new ColumnData(showDate);

            String startDate = TimeUtil.yyyyMMddSmp.format(date);
            String endDate = TimeUtil.yyyyMMddSmp.format(date);
            columnData.setStartDate(startDate);
            columnData.setEndDate(endDate);

            //读取当天数据
            List<Float> dataList = new ArrayList<>();
            // Days with no matching record keep this 0 so they still get an empty column.
            float steps = 0;

            dataList.add(steps);

            for (DayStepEntity dayStepEntity1 :mDatas){
                // Compares the first ten characters of each record's date with this day as
                // yyyy-MM-dd; a later match overwrites an earlier one, so among duplicate dates
                // the last in the list wins.
                String dateStr1 = dayStepEntity1.getDateStr().substring(0,10);
                if(dateStr1.equals(this.yyyyMMddSmp.format(date))){
                    dataList.set(0,new Float(dayStepEntity1.getSteps()));
                }
            }

            columnData.setDataList(dataList);

            LogUtils.e("debug=="+"columnData==>" + columnData.toString());
            columnDataList.add(columnData);
        }

        // Mode 1 marks the data as daily columns.
        columnChartView.setData(1,columnDataList);

    }

    private static final int WEEK_LONG = 7;
    public void showWeekData(String userID,ColumnChartView columnChartView) throws ParseException {
        List<DayStepEntity> mDatas = stepService.listUserAllDayData(userID);
        if(mDatas==null ||mDatas.size()<1){
            return;
        }

        Date currentDate = new Date();
        DayStepEntity firstDayStepEntity = mDatas.get(mDatas.size()-1);
        Date firstDate = TimeUtil.yyyyMMddSmp.parse(firstDayStepEntity.getDateStr());
        int spaceDay = TimeUtil.getDaySpace(firstDate, currentDate);
        List<ColumnData> columnDataList = new ArrayList<>();
        // Span in whole weeks plus one: 20 days gives 20/7+1 = 3, which the padding raises to 10,
        // and the inclusive loop then draws 11 weeks.
        int weeksCount = spaceDay/WEEK_LONG+1;
        if(weeksCount <10){
            weeksCount = 10;
        }
        for(int i=0;i<=weeksCount;i++){
            // Week i back from now: index 0 is its Monday and the last index its Sunday.
            long[] weekdays = getWeekdays(-i);
            String firstDateStr = MdSmp.format(weekdays[0]);
            String endDateStr = MdSmp.format(weekdays[weekdays.length-1]);

            String showDate = firstDateStr+"~"+endDateStr;
            ColumnData columnData = new ColumnData(showDate);

            String startDate = this.yyyyMMddSmp.format(weekdays[0]);
            String endDate = this.yyyyMMddSmp.format(weekdays[weekdays.length-1]);

            columnData.setStartDate(startDate);
            columnData.setEndDate(endDate);

            //周数据
            List<Float> dataList = new ArrayList<>();
            // The weekly total comes from the service for the Monday-to-Sunday date strings, not
            // from the records loaded above.
            float stepSum = stepService.sumWeekStep(userID,this.yyyyMMddSmp.format(weekdays[0]),this.yyyyMMddSmp.format(weekdays[weekdays.length-1]));
            dataList.add(stepSum);
            columnData.setDataList(dataList);

            LogUtils.e("debug=="+"columnData==>" + columnData.toString());
            columnDataList.add(columnData);
        }

        // Mode 2 marks the data as weekly columns.
        columnChartView.setData(2,columnDataList);

    }

    public void showMonthData(String userID,ColumnChartView columnChartView) throws ParseException {
        List<DayStepEntity> mDatas = stepService.listUserAllDayData(userID);
        if(mDatas==null ||mDatas.size()<1){
            return;
        }

        Date currentDate = new Date();
        DayStepEntity firstDayStepEntity = mDatas.get(mDatas.size()-1);
        Date firstDate = TimeUtil.yyyyMMddSmp.parse(firstDayStepEntity.getDateStr());

        int spaceDay = TimeUtil.getDaySpace(firstDate, currentDate);
        // Months are counted as 30-day blocks: 65 days gives 65/30+1 = 3, padded to 10, so the
        // loop draws 11 months.
        int spaceMonth = spaceDay/30+1;

        LogUtils.e("数据相差多少月==>"+spaceMonth);
        List<ColumnData> columnDataList = new ArrayList<>();
        if(spaceMonth<10){
            spaceMonth = 10;
        }

        for(int i=0;i<=spaceMonth;i++){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            // Calendar clamps the day of month, so going back one month from March 31 lands on the
            // last day of February; only the year and month are used afterwards.
            calendar.add(Calendar.MONTH,-i);
            Date date = calendar.getTime();

            String showDate = MSmp.format(date);

            ColumnData columnData = new ColumnData(showDate);

            // startDate is the first day of the month i months back. endDate keeps the 8-character
            // "yyyy-MM-" prefix and appends 31 as the day.
            String startDate = TimeUtil.yyyyMMddSmp.format(date).substring(0,8)+"01";
            String endDate = TimeUtil.yyyyMMddSmp.format(date).substring(0,8)+"31";
            columnData.setStartDate(startDate);
            columnData.setEndDate(endDate);

            //读取当月数据
            float stepSum = stepService.sumMonthStep(userID,date);
            List<Float> dataList = new ArrayList<>();

            dataList.add(stepSum);
            columnData.setDataList(dataList);
            LogUtils.e("debug=="+"columnData==>" + columnData.toString());
            columnDataList.add(columnData);
        }

        //进行数据展示
        columnChartView.setData(3,columnDataList);

    }


    private static void setToFirstDay(Calendar c) {
        // Steps back one day at a time, at most six steps, keeping the time of day.
        while (c.get(Calendar.DAY_OF_WEEK) != FIRST_DAY) {
            c.add(Calendar.DATE, -1);
        }
    }

    private static long getDayNumber(Calendar c) {
        // The value keeps the current time of day, so the week stamps are not midnights; callers
        // only format their date part.
        return c.getTimeInMillis();
    }

    // 根据给定的日期差值获取相应日期的每周时间戳
    public static long[] getWeekdays(final int diff) {
        // 存储每周时间戳
        long[] weekdays = new long[WEEK_LONG];

        // 获取当前日期
        Calendar calendar = Calendar.getInstance();

        // 向前添加每周7天
        calendar.add(Calendar.DAY_OF_MONTH, diff * 7);

        // 将日期设置为周的第一天
        setToFirstDay(calendar);

        // 遍历一周的每一天，将时间戳存入weekdays数组
        for (int i = 0; i < WEEK_LONG; i++) {
            // Entry i is Monday plus i days, so the array always holds seven consecutive days.
            weekdays[i] = getDayNumber(calendar);
            calendar.add(Calendar.DATE, 1); // 增加一天
        }

        // 返回每周的时间戳数组
        return weekdays;
    }

}
