package com.lanremex.hyfit.ble.bean;

/**
 * Automatic heart-rate measuring: switch, daily window (start and end hour and minute), the
 * measuring cycle in minutes and whether to keep measuring during sleep (1) or not (0).
 */
public class HeartAutoTestBean {
    private int heartSwitch;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int cycle;
    private int heartSleep;

    public HeartAutoTestBean(int heartSwitch, int startHour, int startMinute, int endHour, int endMinute) {
        this.heartSwitch = heartSwitch;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public int getHeartSwitch() {
        return heartSwitch;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getHeartSleep() {
        return heartSleep;
    }

    public void setHeartSleep(int heartSleep) {
        this.heartSleep = heartSleep;
    }
}
