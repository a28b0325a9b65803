/*
 * Checks the date helpers behind the history charts. getTheDayAfterDate and getTheMonthAfterDate
 * shift a date by whole days or months, crossing month and year ends. The shared formatters turn
 * the results into day and month keys. getCurrentTimeSeconds reports epoch seconds.
 */
package com.ys.module.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

/** Day keys and the 7-day, 31-day and 12-month ranges of the history charts. */
public class DateUtilsTest {

    /**
     * m is 1-based and converted to Calendar's 0-based month. The 10:30 time lets a test see
     * whether shifting keeps the time of day.
     */
    private static Date day(int y, int m, int d) {
        return new GregorianCalendar(y, m - 1, d, 10, 30).getTime();
    }

    @Test
    public void dayRangeCrossesMonthAndYear() {
        List<String> keys = new ArrayList<>();
        // Offsets -6 to 0 give seven days ending on the given day. Because 2024 is a leap year,
        // February 29 is included.
        for (int i = -6; i <= 0; i++) {
            keys.add(DateUtils.YYYY_MM_DD_DATA.format(DateUtils.getTheDayAfterDate(day(2024, 3, 2), i)));
        }
        assertEquals("[2024-02-25, 2024-02-26, 2024-02-27, 2024-02-28, 2024-02-29, 2024-03-01, 2024-03-02]", keys.toString());
        // Going 30 days back from 2024-01-01 crosses into the previous year, landing on
        // 2023-12-02.
        assertEquals("2023-12-02", DateUtils.YYYY_MM_DD_DATA.format(DateUtils.getTheDayAfterDate(day(2024, 1, 1), -30)));
        assertEquals("12/02", DateUtils.MM_DD_DATA.format(DateUtils.getTheDayAfterDate(day(2024, 1, 1), -30)));
        Calendar moved = Calendar.getInstance();
        moved.setTime(DateUtils.getTheDayAfterDate(day(2024, 3, 2), -1));
        // The hour is still 10 after a one-day shift, so the time of day is kept.
        assertEquals(10, moved.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void monthRangeIsTwelveCalendarMonths() {
        List<String> months = new ArrayList<>();
        // Offsets -11 to 0 give twelve months ending with the given month.
        for (int i = -11; i <= 0; i++) {
            months.add(DateUtils.YYYY_MM_DATA.format(DateUtils.getTheMonthAfterDate(day(2024, 1, 31), i)));
        }
        assertEquals("[2023-02, 2023-03, 2023-04, 2023-05, 2023-06, 2023-07, 2023-08, 2023-09, 2023-10, 2023-11, 2023-12, 2024-01]", months.toString());
        // March 31 minus one month lands on February 29, the last day of that month in 2024.
        assertEquals("2024-02-29", DateUtils.YYYY_MM_DD_DATA.format(DateUtils.getTheMonthAfterDate(day(2024, 3, 31), -1)));
    }

    @Test
    public void currentTimeIsInSeconds() {
        long before = System.currentTimeMillis() / 1000;
        long now = DateUtils.getCurrentTimeSeconds();
        // The tolerance of 1 allows for the second changing between the two reads.
        assertEquals(before, now, 1);
    }
}
