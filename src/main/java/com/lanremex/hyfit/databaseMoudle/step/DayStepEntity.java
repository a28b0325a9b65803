/*
 * Holds one day's step totals as a LiteOrm-mapped row. Every figure is a String, so arithmetic
 * needs a parse first, and the result must be formatted back to text before it is stored.
 */
package com.lanremex.hyfit.databaseMoudle.step;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One day's step totals. steps, distance (metres), calorie (small calories), duration
 * (minutes) and aim are kept as text, as the screens read them. dataId is "<dateStr>_<userId>".
 */
public class DayStepEntity {
    private String dateStr;
    /**
     * As text, these values compare and sort character by character, not by size, so "900" sorts
     * after "1000".
     */
    private String steps;
    private String distance;
    /**
     * In small calories, so "25000" is 25 kcal.
     */
    private String calorie;
    /**
     * In minutes, so "90" is an hour and a half.
     */
    private String duration;
    private String aim;
    private String userId;
    /**
     * A key the caller assigns from the day and the user, so each user can hold at most one row
     * per day.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private boolean sync;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAim() {
        return aim;
    }

    public void setAim(String aim) {
        this.aim = aim;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
