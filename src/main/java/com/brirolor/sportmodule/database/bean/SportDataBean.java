package com.brirolor.sportmodule.database.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One finished GPS sport. Metric units: distance in metres, duration in seconds, pace in seconds
 * per km, speed in km/h, calories in kcal. The start time (ms) is the key, and date is its day
 * ("yyyy-MM-dd"). sportMode: 0 walking, 1 running, 2 cycling, 3 indoor running. track is the route,
 * as JSON [[latitude, longitude], ...].
 */
public class SportDataBean {
    @PrimaryKey(AssignType.BY_MYSELF)
    private long startTime;
    private String date;
    private int sportMode;
    private double distance;
    private int duration;
    private double pace;
    private double speed;
    private double calorie;
    private String track;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSportMode() {
        return sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getPace() {
        return pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }
}
