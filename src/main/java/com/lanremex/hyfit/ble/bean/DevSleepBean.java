package com.lanremex.hyfit.ble.bean;

/**
 * One night's sleep from the older sleep packet: date, deep, light and awake minutes, and the
 * user and record ids it is stored under.
 */
public class DevSleepBean {
    private String dateTimeStr;
    private int deepMinute;
    private int lightMinute;
    private int wakeMinute;
    private String userId;
    private String dataId;

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public void setDeepMinute(int deepMinute) {
        this.deepMinute = deepMinute;
    }

    public void setLightMinute(int lightMinute) {
        this.lightMinute = lightMinute;
    }

    public void setWakeMinute(int wakeMinute) {
        this.wakeMinute = wakeMinute;
    }

    public String getUserId() {
        return userId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    @Override
    public String toString() {
        return "DevSleepBean{date=" + dateTimeStr + ", deep=" + deepMinute + ", light=" + lightMinute + ", wake=" + wakeMinute + "}";
    }
}
