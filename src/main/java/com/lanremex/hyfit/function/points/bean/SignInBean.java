package com.lanremex.hyfit.function.points.bean;

/**
 * One day cell of the 7-day check-in grid: the day of the streak (1..7), the points and bonus
 * videos that day pays, and whether it is already checked in.
 */
public class SignInBean {
    private int day;
    private int cash;
    private int video;
    private boolean finished;

    /**
     * A placeholder cell shown until the server's list arrives: only the day is known.
     */
    public SignInBean(int day) {
        this.day = day;
    }

    public SignInBean(int day, int cash, int video, boolean finished) {
        this.day = day;
        this.cash = cash;
        this.video = video;
        this.finished = finished;
    }

    public int getDay() {
        return day;
    }

    public int getCash() {
        return cash;
    }

    public int getVideo() {
        return video;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
