/*
 * Holds a sign-in result as three int counts, each tied to its key by @SerializedName; the field
 * finishDay reads the plural key finish_days.
 */
package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

public class SignInFinishBean {
    //已完成签到天数
    @SerializedName("finish_days")
    private int finishDay;

    //现金奖励
    @SerializedName("reward_cash")
    private int rewardCash;

    //视频奖励
    @SerializedName("reward_video")
    private int rewardVideo;


    /**
     * All three values are primitives, so a missing key returns 0 rather than null.
     */
    public int getFinishDay() {
        return finishDay;
    }

    public void setFinishDay(int finishDay) {
        this.finishDay = finishDay;
    }

    public int getRewardCash() {
        return rewardCash;
    }

    public void setRewardCash(int rewardCash) {
        this.rewardCash = rewardCash;
    }

    public int getRewardVideo() {
        return rewardVideo;
    }

    public void setRewardVideo(int rewardVideo) {
        this.rewardVideo = rewardVideo;
    }
}
