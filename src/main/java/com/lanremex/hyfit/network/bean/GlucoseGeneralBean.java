/*
 * Summary figures for glucose readings, a total and an average, both floats bound by
 * @SerializedName; ClucoseChartBean uses this type for its general1 and general2 blocks.
 */
package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

public class GlucoseGeneralBean {

    @SerializedName("glu_total")
    private float gluTotal;//总计
    @SerializedName("glu_avg")
    private float gluAvg;//平均值

    public float getGluAvg() {
        return gluAvg;
    }

    public void setGluAvg(float gluAvg) {
        this.gluAvg = gluAvg;
    }

    public float getGluTotal() {
        return gluTotal;
    }

    public void setGluTotal(float gluTotal) {
        this.gluTotal = gluTotal;
    }
}
