package com.lanremex.hyfit.network.feedback.bean;

/**
 * One reply of a ticket: is_admin 1 for support, 0 for the user; insert_time in seconds.
 */
public class FBReplieItem {

    private int is_admin;
    private long insert_time;
    private String content;

    public int getIs_admin() {
        return is_admin;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public String getContent() {
        return content;
    }
}
