package com.lanremex.hyfit.function.home.fragment;

/**
 * One day of the last 30 days' steps (DatarrFragment): the day ("yyyy-MM-dd"), its steps, its
 * distance in metres and its calorie total as the watch stores them.
 */
public class ThirtyDayDataBean {
    private final String date;
    private final int step;
    private final int distance;
    private final int calorie;

    public ThirtyDayDataBean(String date, int step, int distance, int calorie) {
        this.date = date;
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
    }

    public String getDate() {
        return date;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }
}
