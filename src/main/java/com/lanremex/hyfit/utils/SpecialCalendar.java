/*
 * Date helpers for a month calendar and for day arithmetic. Instance methods compute leap years,
 * month lengths and the weekday of a month's first day, storing the last result in fields; static
 * methods parse "yyyy-MM-dd" strings for weekday tests and shift or convert Date values in the
 * default time zone.
 */
package com.lanremex.hyfit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SpecialCalendar {

    /** 构造方法 */
    public SpecialCalendar() {}

    /** 判断是否为闰年 */
    public boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 and 2023 are not.
        return (year % 100 == 0 && year % 400 == 0)
                || (year % 100 != 0 && year % 4 == 0);
    }

    /** 取得指定年月的天数 */
    private int daysOfMonth = 0; // 保存某年某月的总天数
    /**
     * Month is 1-based; for any value outside 1-12 no case matches, and the value from the
     * previous call (0 at first) is returned.
     */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysOfMonth = 31; // 大月的天数
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30; // 小月的天数
                break;
            case 2:
                if (isLeapyear) { // 若是闰年
                    daysOfMonth = 29;
                } else {
                    daysOfMonth = 28;
                }
                break;
        }
        return daysOfMonth; // 返回本月的天数
    }

    /** 取得指定年月的星期数 */
    private int weekdays = 0; // 保存本月第一天是星期几，从0-6
    public int getWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1); // 将日期设置成该月第一天
        // month - 1 converts to Calendar's 0-based month; DAY_OF_WEEK runs from 1 = Sunday to 7 =
        // Saturday, so 0 means Sunday and 6 Saturday. Example: year 2024, month 9 gives 0.
        weekdays = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekdays; // 返回指定月份的第一天是星期几
    }

    /**
     * 检查是否是一年的最后一天
     */
    public static void checkLastDayOfYear(Calendar openDate) {
        if (openDate.get(Calendar.DAY_OF_YEAR) == openDate.getActualMaximum(Calendar.DAY_OF_YEAR)) {
            openDate.add(Calendar.YEAR, 0);
        }
    }

    /**
     * 根据时间获取星期
     */
    public static int getWeekDays(String time) {
        // A string that fails to parse falls through to 0, the same result as a Sunday.
        int dayIndex = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            // SimpleDateFormat is lenient by default, so "2024-02-30" parses as 1 March rather
            // than failing.
            Date date = df.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            dayIndex = day - 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayIndex;
    }

    /**
     * 判断是否是周六
     */
    public static boolean isSaturday(String date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date weekDay = df.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(weekDay);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            return day == Calendar.SATURDAY;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 判断是否是周日
     */
    public static boolean isSunday(String date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date weekDay = df.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(weekDay);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            return day == Calendar.SUNDAY;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    public static Date stringToDate(String time, String sign) throws ParseException {
        // Uses the default locale and time zone, and a parse failure propagates as ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat(sign);
        Date res = sdf.parse(time);
        return res;
    }
    public static long dateToSeconds(Date date) {
        long time = date.getTime();
        // Integer division truncates toward zero, so 1999 ms gives 1 s and -1500 ms gives -1.
        return time / 1000;
    }

    public static long dateToSeconds(Date startDate, Date endDate) {
        // Each end is truncated before subtracting, so 999 ms and 1001 ms give 0 and 1, a
        // difference of 1 s for 2 ms apart.
        long startSecond = startDate.getTime() / 1000;
        long endSecond = endDate.getTime() / 1000;
        return endSecond - startSecond;
    }


    public static long fiveDateToSeconds(Date dataNo, int n) {
        long day = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dataNo); // 设置为传入的时间
        // Adds calendar days in the default time zone, so the time of day is kept and a span
        // crossing a daylight-saving change is 23 or 25 hours; a negative n goes back.
        calendar.add(Calendar.DATE, n);//在传入时间的基础上增加n天
        day = calendar.getTimeInMillis() / 1000;//返回以秒为单位的时间
        return day;
    }

    public static Date getAroundDate(Date date, int n) {
        //将Date转换成Calendar，才能完成我们的加天数的功能。
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date); // 设置为传入的时间
        calendar.add(Calendar.DATE, n);//在传入时间的基础上增加n天
        Date time = calendar.getTime();//Calendar转换成Date
        return time;
    }


    public static Date getLastMonth15thDate(Date date) {

        //将Date转换成Calendar
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        // Day 15 is set after the month shift, so no month-end clamping matters and the time of
        // day is kept; January dates roll back into December of the previous year.
        calendar.set(Calendar.DAY_OF_MONTH, 15);

        Date time = calendar.getTime();//Calendar转换成Date
        return time;
    }

    public static Date getNextMonth15thDate(Date date) {

        //将Date转换成Calendar
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 15);
        Date time = calendar.getTime();//Calendar转换成Date
        return time;
    }

}
