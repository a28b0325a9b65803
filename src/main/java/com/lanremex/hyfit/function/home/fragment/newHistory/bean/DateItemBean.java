package com.lanremex.hyfit.function.home.fragment.newHistory.bean;

/**
 * One day cell of a month calendar: the day ("yyyy-MM-dd"), whether it lies in the month shown,
 * whether it is the selected day and whether it has data.
 */
public class DateItemBean {
    private final String date;
    private final boolean nowMonth;
    private boolean select;
    private final boolean data;

    public DateItemBean(String date, boolean nowMonth, boolean select, boolean data) {
        this.date = date;
        this.nowMonth = nowMonth;
        this.select = select;
        this.data = data;
    }

    public String getDate() {
        return date;
    }

    public boolean isNowMonth() {
        return nowMonth;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isData() {
        return data;
    }
}
