/*
 * Holds one chart column as plain mutable state: the label is fixed when the object is built,
 * while the date range and the values are filled in later through the setters.
 */
package com.lanremex.hyfit;

import java.util.List;

/**
 * One column of a column chart: its label, the first and last day it covers, and its
 * values.
 */
public class ColumnData {
    private String showDate;
    private String startDate;
    private String endDate;
    /**
     * Stays null until setDataList is called, so getDataList can return null; the setter stores
     * the caller's list itself, so later changes to that list show here.
     */
    private List<Float> dataList;

    public ColumnData(String showDate) {
        this.showDate = showDate;
    }

    public String getShowDate() {
        return showDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<Float> getDataList() {
        return dataList;
    }

    public void setDataList(List<Float> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        // Any field still unset prints as the word null.
        return "ColumnData{showDate='" + showDate + "', startDate='" + startDate + "', endDate='" + endDate + "', dataList=" + dataList + "}";
    }
}
