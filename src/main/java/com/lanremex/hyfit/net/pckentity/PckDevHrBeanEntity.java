/*
 * Serializable pair of a time string and one DayHrEntity with plain accessors; toString embeds the
 * entity's own toString for data, or "null" when it is unset.
 */
package com.lanremex.hyfit.net.pckentity;

import com.lanremex.hyfit.databaseMoudle.hr.DayHrEntity;

import java.io.Serializable;

public class PckDevHrBeanEntity implements Serializable {

    private String time;
    private DayHrEntity data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DayHrEntity getData() {
        return data;
    }

    public void setData(DayHrEntity data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PckDevHrBeanEntity{" +
                "time='" + time + '\'' +
                ", data=" + data +
                '}';
    }
}
