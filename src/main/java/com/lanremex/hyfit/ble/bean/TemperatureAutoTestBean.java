package com.lanremex.hyfit.ble.bean;

/**
 * Automatic body-temperature measuring: switch and daily window (start and end hour and minute).
 */
public class TemperatureAutoTestBean {
    private int temperatureSwitch;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public TemperatureAutoTestBean(int temperatureSwitch, int startHour, int startMinute, int endHour, int endMinute) {
        this.temperatureSwitch = temperatureSwitch;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }
}
