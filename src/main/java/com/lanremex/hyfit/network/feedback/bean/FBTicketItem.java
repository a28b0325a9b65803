package com.lanremex.hyfit.network.feedback.bean;

import java.io.Serializable;

/**
 * One ticket in the user's list. status 1 is an open ticket (the only kind that opens its detail);
 * user_unread counts support replies the user has not read. Passed between screens as an extra.
 */
public class FBTicketItem implements Serializable {

    private int id;
    private int status;
    private int user_unread;
    private String type_name;
    private String description;
    private int reply_count;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getUser_unread() {
        return user_unread;
    }

    public void setUser_unread(int user_unread) {
        this.user_unread = user_unread;
    }

    public String getType_name() {
        return type_name;
    }

    public String getDescription() {
        return description;
    }

    public int getReply_count() {
        return reply_count;
    }
}
