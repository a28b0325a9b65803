/*
 * Gson-mapped holder for feedback ticket limits and usage, made of plain fields with getters and
 * setters and no checks. The three limit fields take their JSON keys from @SerializedName, so
 * renaming those Java fields does not change the keys they are read from.
 */
package com.lanremex.hyfit.network.feedback.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FBTicketConfig implements Serializable {
    @SerializedName("MAX_TICKET_PER_DAY") //单日最大工单数
    private int max_ticket_per_day;
    @SerializedName("MAX_TICKET_REPLY") //单工单回复上限
    private int max_ticket_reply;
    @SerializedName("MAX_IMAGE_UPLOAD") //图片上传上限
    private int max_image_upload;
    /**
     * This field has no annotation, so Gson matches it to a JSON key spelled exactly used_cnt, and
     * renaming it stops it from being filled.
     */
    private int used_cnt;

    public int getMax_ticket_per_day() {
        return max_ticket_per_day;
    }

    public void setMax_ticket_per_day(int max_ticket_per_day) {
        this.max_ticket_per_day = max_ticket_per_day;
    }

    public int getMax_ticket_reply() {
        return max_ticket_reply;
    }

    public void setMax_ticket_reply(int max_ticket_reply) {
        this.max_ticket_reply = max_ticket_reply;
    }

    public int getMax_image_upload() {
        return max_image_upload;
    }

    public void setMax_image_upload(int max_image_upload) {
        this.max_image_upload = max_image_upload;
    }

    public int getUsed_cnt() {
        return used_cnt;
    }

    public void setUsed_cnt(int used_cnt) {
        this.used_cnt = used_cnt;
    }
}
