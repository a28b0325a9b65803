package com.lanremex.hyfit.network.feedback.bean;

/**
 * How many support replies across the user's tickets are unread.
 */
public class FBUnreadBean {

    private int unread_count;

    public int getUnread_count() {
        return unread_count;
    }
}
