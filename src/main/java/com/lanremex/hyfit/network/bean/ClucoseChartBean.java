/*
 * Maps a glucose chart response into two summary blocks and two lists of dated points, with each
 * field bound to its JSON key by @SerializedName so the Java names can change without breaking
 * parsing. Keys missing from the response leave the summary objects and lists null, so callers
 * must check them before use.
 */
package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClucoseChartBean {

    @SerializedName("general1")
    private GlucoseGeneralBean general1;
    @SerializedName("general2")
    private GlucoseGeneralBean general2;
    @SerializedName("chart1")
    private List<ChartBean> chart1;
    @SerializedName("chart2")
    private List<ChartBean> chart2;

    public GlucoseGeneralBean getGeneral1() {
        return general1;
    }

    public void setGeneral1(GlucoseGeneralBean general1) {
        this.general1 = general1;
    }

    public GlucoseGeneralBean getGeneral2() {
        return general2;
    }

    public void setGeneral2(GlucoseGeneralBean general2) {
        this.general2 = general2;
    }

    public List<ChartBean> getChart1() {
        return chart1;
    }

    public void setChart1(List<ChartBean> chart1) {
        this.chart1 = chart1;
    }

    public List<ChartBean> getChart2() {
        return chart2;
    }

    public void setChart2(List<ChartBean> chart2) {
        this.chart2 = chart2;
    }

    public static class ChartBean {

        @SerializedName("categories")
        private String categories;//年-月-天
        /**
         * gluTotal is a String here while GlucoseGeneralBean reads the same key as a float, so a
         * sum taken from this list must be parsed before any arithmetic.
         */
        @SerializedName("glu_total")
        private String gluTotal;//总和
        /**
         * gluCount and gluAvg are primitives, so an absent key reads as 0 rather than null.
         */
        @SerializedName("glu_count")
        private int gluCount;//记录次数
        @SerializedName("glu_avg")
        private float gluAvg;//平均血糖

        public String getCategories() {
            return categories;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public String getGluTotal() {
            return gluTotal;
        }

        public void setGluTotal(String gluTotal) {
            this.gluTotal = gluTotal;
        }

        public int getGluCount() {
            return gluCount;
        }

        public void setGluCount(int gluCount) {
            this.gluCount = gluCount;
        }

        public float getGluAvg() {
            return gluAvg;
        }

        public void setGluAvg(float gluAvg) {
            this.gluAvg = gluAvg;
        }
    }
}
