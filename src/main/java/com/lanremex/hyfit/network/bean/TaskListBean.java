package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One points task of the user; isFinish 1 means done. The id is the key AppConfig keeps the
 * task's local state under ("1" video, "2" profile, "5" watch face, "6" sport, "7" measure ...).
 */
public class TaskListBean {

    @SerializedName("id")
    private int id;
    @SerializedName("is_finish")
    private int isFinish;
    /** Points the task pays when claimed. */
    @SerializedName("reward_cash")
    private int rewardCash;

    public int getId() {
        return id;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getRewardCash() {
        return rewardCash;
    }
}
