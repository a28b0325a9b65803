/*
 * Wraps the new_user list from a task response; each NewUserDTO carries two ints bound by
 * @SerializedName.
 */
package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserTaskBean {


    /**
     * The list is null when the key is missing and keeps the order it arrived in; nothing here
     * sorts it by serial.
     */
    @SerializedName("new_user")
    private List<NewUserDTO> newUser;

    public List<NewUserDTO> getNewUser() {
        return newUser;
    }

    public void setNewUser(List<NewUserDTO> newUser) {
        this.newUser = newUser;
    }

    public static class NewUserDTO {
        /**
         * 序号
         */
        @SerializedName("serial")
        private int serial;
        /**
         * 广告倍率
         */
        @SerializedName("multiple")
        private int multiple;

        public int getSerial() {
            return serial;
        }

        public void setSerial(int serial) {
            this.serial = serial;
        }

        public int getMultiple() {
            return multiple;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }
    }
}
