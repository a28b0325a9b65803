/*
 * Gson model for a daily reward-show status reply: one reward_show object whose int counters
 * default to 0 when keys are missing. Callers read the counts and can raise finish locally through
 * setFinishAdd without fetching a new reply.
 */
package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

public class AdvertDailyBean {

    @SerializedName("reward_show")
    private RewardShowDTO rewardShow;

    /**
     * Null when the reply lacks reward_show, so check it before calling setFinishAdd.
     */
    public RewardShowDTO getRewardShow() {
        return rewardShow;
    }

    public void setRewardShow(RewardShowDTO rewardShow) {
        this.rewardShow = rewardShow;
    }

    public static class RewardShowDTO {

        @SerializedName("finish")
        private int finish;
        @SerializedName("added")
        private int added;
        @SerializedName("time")
        private int time;
        @SerializedName("limit")
        private int limit;
        @SerializedName("hide_time")
        private int hideTime;

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        /**
         * Adds one to finish in place: two calls on a bean parsed with finish 2 leave it at 4. The
         * value is not compared with limit here.
         */
        public void setFinishAdd() {
            this.finish+=1;
        }

        public int getAdded() {
            return added;
        }

        public void setAdded(int added) {
            this.added = added;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getHideTime() {
            return hideTime;
        }

        public void setHideTime(int hideTime) {
            this.hideTime = hideTime;
        }
    }
}
