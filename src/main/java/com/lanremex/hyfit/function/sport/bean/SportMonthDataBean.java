package com.lanremex.hyfit.function.sport.bean;

/**
 * The sports of one month in a mode's records: how many, and their distance in metres.
 */
public class SportMonthDataBean {
    private int times;
    private double distance;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
