package com.lanremex.hyfit.ble.bean;

/**
 * One alarm as the watch keeps it: switch (1 on), hour, minute and the repeat days as the low 7
 * bits (bit 0 Monday ... bit 6 Sunday).
 */
public class AlarmClockBean {
    private final int alarmSwitch;
    private final int hour;
    private final int minute;
    private final int repeat;

    public AlarmClockBean(int alarmSwitch, int hour, int minute, int repeat) {
        this.alarmSwitch = alarmSwitch;
        this.hour = hour;
        this.minute = minute;
        this.repeat = repeat;
    }

    public int getAlarmSwitch() { return alarmSwitch; }

    public int getHour() { return hour; }

    public int getMinute() { return minute; }

    public int getRepeat() { return repeat; }

    @Override
    public String toString() {
        return "AlarmClockBean{switch=" + alarmSwitch + ", time=" + hour + ":" + minute + ", repeat=" + Integer.toBinaryString(repeat) + "}";
    }
}
