package com.lanremex.hyfit.ble.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One blood-pressure reading from the watch, also the row the blood-pressure table stores: date
 * ("yyyy-MM-dd"), date and time ("yyyy-MM-dd HH:mm:ss"), systolic (bpH) and diastolic (bpL)
 * values, the user and the record id (date-time + "_" + user id), which is the key.
 */
public class DevBloodBean {
    private String dateStr;
    private String dateTimeStr;
    private int bpH;
    private int bpL;
    private String userId;
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public int getBpH() {
        return bpH;
    }

    public void setBpH(int bpH) {
        this.bpH = bpH;
    }

    public int getBpL() {
        return bpL;
    }

    public void setBpL(int bpL) {
        this.bpL = bpL;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
}
