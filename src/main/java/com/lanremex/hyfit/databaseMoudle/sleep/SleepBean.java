package com.lanremex.hyfit.databaseMoudle.sleep;

/**
 * A night's sleep as received in one piece.
 */
public class SleepBean {
    private DaySleepEntity daySleepEntity;

    public DaySleepEntity getDaySleepEntity() {
        return daySleepEntity;
    }

    public void setDaySleepEntity(DaySleepEntity daySleepEntity) {
        this.daySleepEntity = daySleepEntity;
    }
}
