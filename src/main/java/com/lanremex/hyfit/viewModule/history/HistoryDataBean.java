package com.lanremex.hyfit.viewModule.history;

/**
 * One point of a history chart: its x label (a day "MM/dd" or a month "yyyy-MM") and its value as
 * text; a range point (heart rate, blood pressure) also has the low end of its range.
 */
public class HistoryDataBean {
    private String date;
    private String value;
    private String minValue;

    public HistoryDataBean(String date, String value) {
        this.date = date;
        this.value = value;
    }

    public HistoryDataBean(String date, String value, String minValue) {
        this.date = date;
        this.value = value;
        this.minValue = minValue;
    }

    public String getDate() {
        return date;
    }

    public String getValue() {
        return value;
    }

    public String getMinValue() {
        return minValue;
    }
}
