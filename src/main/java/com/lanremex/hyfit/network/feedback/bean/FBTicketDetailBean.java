package com.lanremex.hyfit.network.feedback.bean;

import java.util.List;

/**
 * A ticket with its question and every reply (the user's follow-ups and support's answers).
 */
public class FBTicketDetailBean {

    private int id;
    private String description;
    private List<FBReplieItem> replies;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public List<FBReplieItem> getReplies() {
        return replies;
    }
}
