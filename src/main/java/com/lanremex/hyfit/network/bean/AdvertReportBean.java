/*
 * Gson model for a flat reply about an advert event report. It holds limit results as ints plus a
 * list of affected position strings; each field is bound by its @SerializedName key, and absent
 * keys leave 0 or null.
 */
package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertReportBean {

    @SerializedName("total")
    private int total;
    @SerializedName("hide_time")
    private int hideTime;
    @SerializedName("is_logout")
    private int isLogout;
    @SerializedName("next_time")
    private int nextTime;
    @SerializedName("type_id")
    private int typeId;
    /**
     * Null when the key is absent and empty for [], so callers must tell the two apart before
     * iterating.
     */
    @SerializedName("affect_position")
    private List<String> affectPosition;

    /**
     * Flag-like value kept as an int; a JSON true or false here makes Gson fail the whole parse.
     */
    @SerializedName("is_limit")
    private int isLimit;

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getHideTime() {
        return hideTime;
    }

    public void setHideTime(int hideTime) {
        this.hideTime = hideTime;
    }

    public int getIsLogout() {
        return isLogout;
    }

    public void setIsLogout(int isLogout) {
        this.isLogout = isLogout;
    }

    public int getNextTime() {
        return nextTime;
    }

    public void setNextTime(int nextTime) {
        this.nextTime = nextTime;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public List<String> getAffectPosition() {
        return affectPosition;
    }

    public void setAffectPosition(List<String> affectPosition) {
        this.affectPosition = affectPosition;
    }
}
