/*
 * Filled by StepUtils.getSportBy1Hour: time and the record list come from one packet, and the day
 * entity holds totals summed over that day's stored records merged with the new ones. Nothing in
 * the bean is stored.
 */
package com.lanremex.hyfit.databaseMoudle.step;

import java.util.List;

/**
 * A day's step records as received in one packet, with the day's totals after them.
 */
public class StepBean {
    /**
     * The packet's date as DevDateBean formats it; every field stays null when the buffer was
     * shorter than 4 bytes.
     */
    private String time;
    private DayStepEntity dayStepEntity;
    private List<DayMinuteStepEntity> dayMinuteStepEntityList;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DayStepEntity getDayStepEntity() {
        return dayStepEntity;
    }

    public void setDayStepEntity(DayStepEntity dayStepEntity) {
        this.dayStepEntity = dayStepEntity;
    }

    public List<DayMinuteStepEntity> getDayMinuteStepEntityList() {
        return dayMinuteStepEntityList;
    }

    public void setDayMinuteStepEntityList(List<DayMinuteStepEntity> dayMinuteStepEntityList) {
        this.dayMinuteStepEntityList = dayMinuteStepEntityList;
    }
}
