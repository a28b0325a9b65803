package com.lanremex.hyfit.databaseMoudle.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time formats of the stored data, the count of calendar days between two dates, and durations
 * as hours and minutes.
 */
public class TimeUtil {
    public static final SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Calendar days from start to end, whatever the times of day: 0 for the same day, negative
     * when end is before start.
     */
    public static int getDaySpace(Date start, Date end) {
        return (int) Math.round((startOfDay(end) - startOfDay(start)) / (24 * 3600 * 1000d));
    }

    /**
     * A count of minutes (e.g. "450") as hours and minutes: "7h30m".
     */
    public static String getTimeFormatHMByMinute(String minutes) {
        int total = (int) Float.parseFloat(minutes);
        return total / 60 + "h" + total % 60 + "m";
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
