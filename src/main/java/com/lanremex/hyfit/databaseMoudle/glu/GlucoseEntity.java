/*
 * Holds one blood-glucose reading as a LiteOrm-mapped row. Its fields are set and read only
 * through the plain getters and setters below, with no checks or conversion.
 */
package com.lanremex.hyfit.databaseMoudle.glu;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One blood-glucose record (glu) at time "yyyy-MM-dd HH:mm:ss" of day dateStr. dataId is
 * "<time>_<userId>".
 */
public class GlucoseEntity {
    private String dateStr;
    private String time;
    /**
     * Kept as a float, so a reading keeps its fractional part instead of being rounded to a whole
     * number.
     */
    private float glu;
    private String userId;
    /**
     * BY_MYSELF means LiteOrm does not generate the key, so the caller must set dataId before
     * saving. Two readings of one user at the same second share a key.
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

    public float getGlu() {
        return glu;
    }

    public void setGlu(float glu) {
        this.glu = glu;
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
}
