/*
 * Holds one night's sleep as a LiteOrm-mapped row. SleepUtils builds it from a device packet,
 * adding each record's minutes to deep, light or awake and storing the parts as JSON, then saves
 * it with saveOrUpdate. SleepServiceImpl reads it back by day, by user or over a date range, and
 * averages its minute fields for the history screens.
 */
package com.lanremex.hyfit.databaseMoudle.sleep;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One night's sleep, filed under the day dateStr. deep, light and awake are minutes, sleepTime
 * is deep + light; jsonDetails is the JSON list of the night's DayMinuteSleepEntity parts. dataId is
 * "<dateStr>_<userId>".
 */
public class DaySleepEntity {
    /**
     * Ordered as text in listAllData and getLastSleep, and matched with SQLite date() and
     * strftime(). It must stay zero-padded "yyyy-MM-dd" so the text order and the date matching
     * agree.
     */
    private String dateStr;
    private int deep;
    private int light;
    private int awake;
    /**
     * Stored rather than worked out on read. SleepUtils sets it to deep + light, so deep 90, light
     * 240 and awake 30 give 330, with awake left out.
     */
    private int sleepTime;
    private int startTimeOffset;
    private int endTimeOffset;
    /**
     * A Gson list of timeOffset and mode pairs in packet order. Records of any kind other than 1
     * to 3 are left out, so their minutes appear in no field.
     */
    private String jsonDetails;
    private String userId;
    /**
     * One key per day and user, so saving a second packet for the same day replaces the stored
     * night.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    /**
     * SleepUtils sets it to true when it builds the night from a packet.
     */
    private boolean sync;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getStartTimeOffset() {
        return startTimeOffset;
    }

    public void setStartTimeOffset(int startTimeOffset) {
        this.startTimeOffset = startTimeOffset;
    }

    public int getEndTimeOffset() {
        return endTimeOffset;
    }

    public void setEndTimeOffset(int endTimeOffset) {
        this.endTimeOffset = endTimeOffset;
    }

    public String getJsonDetails() {
        return jsonDetails;
    }

    public void setJsonDetails(String jsonDetails) {
        this.jsonDetails = jsonDetails;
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
