/*
 * Plain record that LiteOrm maps to the blood-oxygen table. BoServiceImpl reads and writes it, and
 * BoDataHelper passes it to its callbacks.
 */
package com.lanremex.hyfit.databaseMoudle.bo;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One blood-oxygen reading (bo, percent) at time "yyyy-MM-dd HH:mm:ss" of day dateStr. dataId is
 * "<time>_<userId>".
 */
public class DayBoEntity {
    private String dateStr;
    private String time;
    private int bo;
    /**
     * With BY_MYSELF, LiteOrm does not generate the key, so dataId must be set before saving.
     * Because the key is built from the time and user id, the table keeps at most one reading per
     * second per user.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;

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

    public int getBo() {
        return bo;
    }

    public void setBo(int bo) {
        this.bo = bo;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
}
