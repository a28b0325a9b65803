/*
 * A LiteOrm row for one temperature reading. dataId is the primary key, assigned by the app, so
 * saving a reading with the same time and user replaces the earlier row instead of adding a second
 * one.
 */
package com.lanremex.hyfit.databaseMoudle.temp;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One body-temperature reading (count, degrees Celsius) at time "yyyy-MM-dd HH:mm:ss" of day
 * dateStr. dataId is "<time>_<userId>".
 */
public class DayTempEntity {
    private String dateStr;
    private String time;
    private int type;
    private double count;
    private String userId;
    /**
     * BY_MYSELF means LiteOrm does not generate the key, so dataId must be set before the row is
     * saved; two readings with the same time and user share a key.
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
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
