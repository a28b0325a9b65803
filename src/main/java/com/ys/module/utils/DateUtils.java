package com.ys.module.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formats and date arithmetic. The day key of stored data is YYYY_MM_DD_DATA ("yyyy-MM-dd").
 */
public class DateUtils {

    public static final SimpleDateFormat YYYY_MM_DD_DATA = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat YYYY_MM_DATA = new SimpleDateFormat("yyyy-MM");
    public static final SimpleDateFormat MM_DD_DATA = new SimpleDateFormat("MM/dd");

    /** Now, in epoch seconds. */
    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** The date moved by the given number of days (negative: earlier), same time of day. */
    public static Date getTheDayAfterDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * The date moved by the given number of calendar months (negative: earlier). A day of month
     * that the target month lacks becomes its last day (31 March - 1 month = 28/29 February).
     */
    public static Date getTheMonthAfterDate(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }
}
