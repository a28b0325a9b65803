package com.lanremex.hyfit.databaseMoudle.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Day formats and day arithmetic of the stored data. Dates are stored as "yyyy-MM-dd".
 */
public class DateUtils {
    public static final SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The date the given number of days after date (before it when days is negative), same time of day.
     */
    public static Date getTheDayAfterDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
