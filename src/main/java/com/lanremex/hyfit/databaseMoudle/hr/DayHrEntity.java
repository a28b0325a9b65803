/*
 * Holds one heart-rate reading as a LiteOrm-mapped row. HrUtils fills it from the watch's packets,
 * and HrServiceImpl reads it back by day or by month through SQLite date functions on dateStr.
 */
package com.lanremex.hyfit.databaseMoudle.hr;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One heart-rate reading (count, beats per minute) at time "yyyy-MM-dd HH:mm:ss" of day dateStr.
 * dataId is "<time>_<userId>".
 */
public class DayHrEntity {
    /**
     * Matched with SQLite date(dateStr) and strftime('%Y-%m', dateStr), so it must stay in a form
     * those functions parse, such as "yyyy-MM-dd".
     */
    private String dateStr;
    private String time;
    /**
     * HrUtils fills it from byte 7 of a device record. HrServiceImpl.getPointData leaves out
     * readings whose count is 0 or below when it looks for the highest and lowest value.
     */
    private int count;
    /**
     * HrUtils sets it from byte 4 of the device record.
     */
    private int type;
    private String userId;
    /**
     * A key the caller assigns from time and userId, so each user can hold only one reading per
     * second.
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
