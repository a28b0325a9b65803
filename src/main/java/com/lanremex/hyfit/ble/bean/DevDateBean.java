package com.lanremex.hyfit.ble.bean;

import java.util.Locale;

/**
 * A date from a watch packet: year counted from 2000, month and day.
 */
public class DevDateBean {
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * "yyyy-MM-dd", e.g. year 24, month 3, day 7 gives "2024-03-07".
     */
    public String getFormatDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", year + 2000, month, day);
    }
}
