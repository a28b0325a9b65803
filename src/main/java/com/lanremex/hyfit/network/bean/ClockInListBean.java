/*
 * Gson model for a clock-in reply: a status object with the clock-in flag and the finished-day
 * count, and a list of per-day entries. Each field is bound by its @SerializedName key. Entries
 * keep the JSON array's order, and nothing here sorts, counts or checks them against finish_days.
 */
package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClockInListBean {

    /**
     * Null when the reply has no status key, in which case neither the flag nor the day count can
     * be read.
     */
    @SerializedName("status")
    private StatusDTO status;
    /**
     * Null when list is absent; an empty JSON array yields an empty list.
     */
    @SerializedName("list")
    private List<ListDTO> list;

    public StatusDTO getStatus() {
        return status;
    }

    public void setStatus(StatusDTO status) {
        this.status = status;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class StatusDTO {

        /**
         * A plain int rather than a boolean, so a JSON true or false here fails the parse.
         */
        @SerializedName("is_clockin")
        private int isClockin;
        @SerializedName("finish_days")
        private int finishDays;

        public int getFinishDays() {
            return finishDays;
        }

        public void setFinishDays(int finishDays) {
            this.finishDays = finishDays;
        }

        public int getIsClockin() {
            return isClockin;
        }

        public void setIsClockin(int isClockin) {
            this.isClockin = isClockin;
        }


    }

    public static class ListDTO {

        /**
         * Read as a long, so ids beyond the int range still parse.
         */
        @SerializedName("id")
        private long id;
        @SerializedName("is_finish")
        private int isFinish;
        @SerializedName("what_day")
        private int whatDay;
        /**
         * Kept as a String, so text such as "0.50" keeps its exact digits; any arithmetic requires
         * the caller to parse it first.
         */
        @SerializedName("reward_cash")
        private String rewardCash;
        /**
         * An int that defaults to 0 when the key is missing.
         */
        @SerializedName("reward_video")
        private int rewardVideo;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }

        public int getWhatDay() {
            return whatDay;
        }

        public void setWhatDay(int whatDay) {
            this.whatDay = whatDay;
        }

        public String getRewardCash() {
            return rewardCash;
        }

        public void setRewardCash(String rewardCash) {
            this.rewardCash = rewardCash;
        }

        public int getRewardVideo() {
            return rewardVideo;
        }

        public void setRewardVideo(int rewardVideo) {
            this.rewardVideo = rewardVideo;
        }
    }
}
