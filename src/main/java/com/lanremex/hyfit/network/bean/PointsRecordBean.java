package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's points history, newest first.
 */
public class PointsRecordBean {

    @SerializedName("last_page")
    private int lastPage;
    @SerializedName("data")
    private List<DataBean> data;

    public int getLastPage() {
        return lastPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One change of the balance: what earned or spent it, the amount (negative when spent) and
     * when, in seconds.
     */
    public static class DataBean {
        @SerializedName("title")
        private String title;
        @SerializedName("money")
        private double money;
        @SerializedName("insert_time")
        private long insertTime;

        public String getTitle() {
            return title;
        }

        public double getMoney() {
            return money;
        }

        public long getInsertTime() {
            return insertTime;
        }
    }
}
