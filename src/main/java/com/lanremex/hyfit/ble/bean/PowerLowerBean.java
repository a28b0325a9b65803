package com.lanremex.hyfit.ble.bean;

/**
 * A switch with a daily time window, as the watch keeps it for raise-to-wake, do-not-disturb,
 * sleep monitoring and power saving: switch 1 on / 0 off, start and end hour and minute.
 */
public class PowerLowerBean {
    private int powerSwitch;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public PowerLowerBean() {
    }

    public PowerLowerBean(int powerSwitch, int startHour, int startMinute, int endHour, int endMinute) {
        this.powerSwitch = powerSwitch;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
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
}
