/*
 * Serializable holder for a selected time of day as a half-day flag, an hour and minutes, whose
 * toString renders it for display.
 */
package com.lanremex.hyfit.utils;

import java.io.Serializable;

public class TimeSelectBean implements Serializable {

    private int am;
    private int hour;
    private int minutes;


    public TimeSelectBean(int am, int hour, int minutes) {
        this.am = am;
        this.hour = hour;
        this.minutes = minutes;
    }


    public int getAm() {
        return am;
    }

    public void setAm(int am) {
        this.am = am;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public String toString() {
        String ah = "上午 ";
        if (am == 1) ah = "下午 ";
        String h = (hour > 9 ? hour + "" : "0" + hour);
        String m = (minutes > 9 ? minutes + "" : "0" + minutes);
        // am 1 gives the afternoon label and any other value the morning one; values under 10 get
        // a leading zero, e.g. (1, 7, 5) gives "下午 07:05".
        return ah + h + ":" + m;
    }
}
